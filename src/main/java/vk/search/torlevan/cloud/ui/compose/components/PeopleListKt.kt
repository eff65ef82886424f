/*
 * Shows people as a horizontally scrolling row, using either placeholder entries while loading or
 * the given list. PeopleList picks which data set to show. PeopleListContent lays it out in a
 * LazyRow, gets each item's bitmap through loadImage, and wraps onImageLoaded in a per-item
 * callback for PeopleItem.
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
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.dimensionResource
import theme.Dimens
import vk.search.torlevan.cloud.domain.models.SearchResultUi
import vk.search.torlevan.cloud.domain.models.SearchResultUi.PersonItemUi

@Composable
fun PeopleList(
    modifier: Modifier = Modifier,
    peopleList: List<PersonItemUi>,
    shimmerCount: Int,
    showShimmer: Boolean = false,
    onItemClick: (SearchResultUi, Int) -> Unit = { _, _ -> },
    loadImage: (String) -> Bitmap? = { null },
    onImageLoaded: (String, String, Bitmap) -> Unit = { _, _, _ -> }
) {
    // When showShimmer is set, peopleList is ignored and shimmerCount placeholders are built
    // instead. For example, 3 gives ids "shimmer-1" to "shimmer-3", while a count of zero or less
    // gives an empty range and an empty row.
    if (showShimmer) {
        // Placeholder items shown while the real list is loading
        val shimmerItems = (1..shimmerCount).map {
            PersonItemUi(
                "shimmer-$it",
                "stub",
                "",
                "",
                0,
                false,
                false,
                0,
                0,
                ""
            )
        }
        // The placeholder path passes enabled as true and leaves out onItemClick, so clicks fall
        // back to the no-op default.
        PeopleListContent(
            modifier = modifier,
            list = shimmerItems,
            enabled = true,
            loadImage = loadImage,
            onImageLoaded = onImageLoaded
        )
    } else {
        // An empty real list renders nothing at all, not even the surrounding Row.
        if (peopleList.isNotEmpty()) {
            PeopleListContent(
                modifier = modifier,
                list = peopleList,
                onItemClick = onItemClick,
                enabled = false,
                loadImage = loadImage,
                onImageLoaded = onImageLoaded
            )
        }
    }
}

@Composable
private fun PeopleListContent(
    modifier: Modifier,
    list: List<PersonItemUi>,
    onItemClick: (SearchResultUi, Int) -> Unit = { _, _ -> },
    enabled: Boolean = false,
    loadImage: (String) -> Bitmap? = { null },
    onImageLoaded: (String, String, Bitmap) -> Unit = { _, _, _ -> }
) {
    // This padding applies at the start, end and bottom of the row, while the top is kept at zero.
    val padding = dimensionResource(Dimens.listPadding)
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        LazyRow(
            contentPadding = PaddingValues(
                start = padding,
                top = 0.dp,
                end = padding,
                bottom = padding
            ),
            horizontalArrangement = Arrangement.spacedBy(
                space = dimensionResource(Dimens.itemSpacing)
            ),
            content = {
                items(list) { item ->
                    val image = loadImage(item.imageUrl)

                    // Keyed on the item and onImageLoaded, so a new callback is made only when
                    // either changes. The callback forwards the bitmap with the item's imageUrl
                    // and imageKey, and drops it when imageKey is null.
                    val imageCallback = remember(item, onImageLoaded) {
                        { img: Bitmap ->
                            item.imageKey?.let { key ->
                                onImageLoaded(item.imageUrl, key, img)
                            }
                            // The explicit Unit makes the lambda return Unit rather than the
                            // nullable result of let.
                            Unit
                        }
                    }

                    // image is whatever loadImage returned during this composition and may be
                    // null, because loadImage runs again each time an item is recomposed.
                    PeopleItem(
                        item = item,
                        enabled = enabled,
                        onClick = onItemClick,
                        image = image,
                        onImageLoaded = imageCallback
                    )
                }
            }
        )
    }
}
