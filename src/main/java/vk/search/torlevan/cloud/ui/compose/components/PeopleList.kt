/*
 * Shows people search results as a horizontally scrolling row, or a row of placeholder items while
 * loading. PeopleList picks what to show, and PeopleListContent lays the items out in a LazyRow.
 * For each item it asks loadAvatar for a bitmap, keyed by the item id. Images loaded later are
 * passed back through onAvatarLoaded with the item's id and thumbUrl.
 */
package vk.search.torlevan.cloud.ui.compose.components

import android.graphics.Bitmap
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import app.resourceids.Dimens
import vk.search.torlevan.cloud.domain.models.SearchResultUi

@Composable
fun PeopleList(
    modifier: Modifier = Modifier,
    peopleList: List<SearchResultUi.People>,
    shimmerCount: Int,
    showShimmer: Boolean = false,
    onItemAction: (SearchResultUi, Int) -> Unit = { _, _ -> },
    loadAvatar: (avatarId: String) -> Bitmap? = { null },
    onAvatarLoaded: (avatarId: String, avatarUrl: String, related: Bitmap) -> Unit = { _, _, _ -> }
) {
    // The shimmer check comes first, so placeholders replace real data whenever showShimmer is
    // true. If there is no shimmer and the list is empty, nothing is drawn.
    when {
        showShimmer -> {
            // Placeholder items shown while loading
            val stub = (1..shimmerCount).map {
                SearchResultUi.People(
                    id = "shimmer-$it",
                    name = "stub",
                    avatarId = "",
                    avatarNodeId = "",
                    photoCount = 0,
                    hidden = false,
                    favorite = false,
                    posInBlock = 0,
                    blockPosition = 0,
                    thumbUrl = "",
                )
            }
            // No onItemClick is passed here, so placeholder items get the default no-op handler.
            PeopleListContent(
                modifier = modifier,
                list = stub,
                isShimmer = true,
                loadAvatar = loadAvatar,
                onAvatarLoaded = onAvatarLoaded,
            )
        }

        peopleList.isNotEmpty() -> {
            PeopleListContent(
                modifier = modifier,
                list = peopleList,
                onItemClick = onItemAction,
                loadAvatar = loadAvatar,
                onAvatarLoaded = onAvatarLoaded,
            )
        }
    }
}

@Composable
private fun PeopleListContent(
    modifier: Modifier,
    list: List<SearchResultUi.People>,
    onItemClick: ((SearchResultUi, Int) -> Unit)? = { _, _ -> },
    isShimmer: Boolean = false,
    loadAvatar: (id: String) -> Bitmap? = { null },
    onAvatarLoaded: (id: String, name: String, bitmap: Bitmap) -> Unit = { _, _, _ -> },
) {
    // The same dimension is used for start, end and bottom padding, with zero padding at the top.
    val horizontalPadding = dimensionResource(Dimens.listPadding)
    val itemsPadding = PaddingValues(
        start = horizontalPadding,
        top = 0.dp,
        end = horizontalPadding,
        bottom = horizontalPadding
    )

    Row(
        modifier = modifier
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        LazyRow(
            contentPadding = itemsPadding,
            horizontalArrangement = Arrangement.spacedBy(dimensionResource(Dimens.itemSpacing))
        ) {
            items(list) { people ->
                PeopleItem(
                    item = people,
                    onItemClick = onItemClick ?: { _, _ -> },
                    isLoading = isShimmer,
                    bitmap = loadAvatar(people.id),
                    onImageLoaded = remember(people, onAvatarLoaded) {
                        { img: Bitmap ->
                            people.thumbUrl?.let { avatarUrl ->
                                onAvatarLoaded(people.id, avatarUrl, img)
                            }
                        }
                    }
                )
            }
        }
    }
}
