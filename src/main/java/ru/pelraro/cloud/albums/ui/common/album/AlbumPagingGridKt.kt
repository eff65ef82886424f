/*
 * Shows a paged album grid, picking by the paging refresh state between a shimmer grid of six
 * placeholder albums and the live grid. AlbumPagingGrid only routes that state.
 * AlbumPagingGridContent builds the LazyVerticalGrid in a fixed order: an optional full-width
 * header, an optional create-album card, one card per paged album, then an optional bottom spacer.
 * Album clicks and loaded cover bitmaps both reach the caller through the single onItemClick
 * callback as AlbumGridEvent values, while the create card uses its own onCreateClick.
 */
package ru.pelraro.cloud.albums.ui.common.album

import albumgrid.AddToUserAlbumEffect
import albumgrid.AlbumGridEvent
import avatar.FaceAvatar
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.booleanResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.itemKey
import ru.pelraro.cloud.R
import team.vk.cloud.albums.api.domain.model.AlbumModel
import team.vk.cloud.albums.ui.AlbumCard
import team.vk.cloud.albums.ui.AlbumGridContent
import team.vk.cloud.core.utils.android.withLazyListItemPosition

// Компонент, который рисует сетку:
@Composable
fun AlbumPagingGrid(
    modifier: Modifier = Modifier,
    pagingItems: LazyPagingItems<AlbumModel>,
    isEnabled: Boolean = true,
    spacerHeight: Dp = Dp.Unspecified,
    onCreateClick: (() -> Unit)? = null,
    headerContent: (@Composable LazyGridScope.() -> Unit)? = null,
    onItemClick: (AlbumGridEvent) -> Unit = {}
) {
    // Only the refresh state is checked, so loading more pages at the end keeps the live grid on
    // screen; NotLoading falls to the else branch.
    when (pagingItems.loadState.refresh) {
        is LoadState.Loading -> {
            // The header is passed here too, so it stays visible while the first page loads.
            AlbumGridContent(
                modifier = modifier,
                albums = AddToUserAlbumEffect.placeholders(6),
                isEnabled = isEnabled,
                isLoading = true,
                topSpacing = spacerHeight,
                header = headerContent
            )
        }
        is LoadState.Error -> { }
        else -> {
            AlbumPagingGridContent(
                modifier = modifier,
                pagingItems = pagingItems,
                isEnabled = isEnabled,
                spacerHeight = spacerHeight,
                onCreateClick = onCreateClick,
                headerContent = headerContent,
                onItemClick = onItemClick
            )
        }
    }
}

@Composable
fun AlbumPagingGridContent(
    modifier: Modifier = Modifier,
    pagingItems: LazyPagingItems<AlbumModel>,
    isEnabled: Boolean = true,
    spacerHeight: Dp = Dp.Unspecified,
    onCreateClick: (() -> Unit)? = null,
    headerContent: (@Composable LazyGridScope.() -> Unit)? = null,
    onItemClick: (AlbumGridEvent) -> Unit = {}
) {
    val cells = when {
        // When the resource is true, the columns are Adaptive: as many as fit at the minimum cell
        // width, so a wider screen gets more columns. Otherwise there are always two columns.
        booleanResource(R.bool.albums_grid_adaptive) -> {
            GridCells.Adaptive(dimensionResource(dimens.PromoDimens.gridCellMinSize))
        }
        else -> GridCells.Fixed(2)
    }
    val verticalArrangement = Arrangement.spacedBy(6.dp)
    val horizontalArrangement = Arrangement.spacedBy(6.dp)

    LazyVerticalGrid(
        modifier = modifier,
        columns = cells,
        verticalArrangement = verticalArrangement,
        horizontalArrangement = horizontalArrangement,
        userScrollEnabled = isEnabled
    ) {
        if (headerContent != null) {
            // maxLineSpan makes the header fill the whole row whatever the column count is.
            item(
                span = { GridItemSpan(maxLineSpan) },
                content = {
                  val scope = this@LazyVerticalGrid
                  scope.headerContent()
                }
            )
        }

        if (onCreateClick != null) {
            // This fixed string key must stay distinct from every album id key, since the lazy
            // grid requires all item keys to be unique.
            item(
                key = "create_album_id"
            ) {
                AlbumCard(
                    modifier = Modifier.fillMaxSize().aspectRatio(1f).withLazyListItemPosition(0),
                    item = AddToUserAlbumEffect.createAlbumModel(),
                    onClick = { onCreateClick() }
                )
            }
        }

        // Reading pagingItems[index] below also tells the pager which position is on screen, which
        // is what triggers loading of further pages; positions not yet loaded come back as null.
        items(
            count = pagingItems.itemCount,
            key = pagingItems.itemKey {  it.id },
        ) { index ->
            val item = pagingItems[index]
            if (item == null) {
                // Элемент ещё не загружен — показываем заглушку
                AlbumCard(
                    modifier = Modifier.fillMaxSize().aspectRatio(1f).withLazyListItemPosition(index),
                    item = AddToUserAlbumEffect.placeholderAlbum(index),
                    isShimmer = true
                )
            } else {
                // A click emits Click. A loaded cover emits ConfirmationOperation with the
                // thumb and bitmap, even though no click happened.
                AlbumCard(
                    modifier = Modifier.fillMaxSize().aspectRatio(1f).withLazyListItemPosition(index),
                    item = item,
                    onClick = {
                        onItemClick(AlbumGridEvent.Click(item))
                    },
                    onBitmapLoaded = { bitmap ->
                        onItemClick(
                            AlbumGridEvent.ConfirmationOperation(
                                albumId = item.id,
                                avatar = FaceAvatar(item.thumb, bitmap)
                            )
                        )
                    }
                )
            }
        }

        // Dp.Unspecified holds NaN, so the default spacerHeight adds no spacer. Any set height
        // adds a full-width row after the last album; for example, 80.dp leaves 80 dp of empty
        // space at the bottom of the scroll.
        if (!spacerHeight.value.isNaN()) {
            item(
                span = { GridItemSpan(maxLineSpan) },
                content = {
                    Spacer(modifier = Modifier.height(spacerHeight))
                }
            )
        }
    }
}
