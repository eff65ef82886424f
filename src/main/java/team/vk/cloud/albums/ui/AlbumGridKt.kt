/*
 * Renders albums as a lazy vertical grid of cards. AlbumGrid decides whether to show loading
 * placeholders, the real albums or nothing, then delegates to AlbumGridContent. AlbumGridContent
 * lays out an optional full-row header, an optional create-album card, the album cards, a full-row
 * last album on two-column screens when the cell count is odd, and an optional full-row spacer.
 * Card clicks and loaded bitmaps go back to the caller through onEvent as AlbumGridEvent values.
 * Face avatars are looked up in the cache by album id.
 */
package team.vk.cloud.albums.ui

import albumgrid.AddToUserAlbumEffect
import albumgrid.AlbumGridEvent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.booleanResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import avatar.FaceAvatar
import collections.FaceAvatarCache
import collections.emptyFaceAvatarCache
import kotlinx.collections.immutable.ImmutableList
import team.vk.cloud.albums.api.domain.model.AlbumModel
import team.vk.cloud.core.utils.android.withLazyListItemPosition
import values.BoolResources

/**
 * While loading, the placeholder list is passed without faceAvatars, onCreateAlbumClick or
 * onEvent, so the placeholders show no create card and raise no events. When not loading, nothing
 * is emitted if there are no albums and no create callback.
 */
@Composable
public fun AlbumGrid(
    modifier: Modifier = Modifier,
    albums: ImmutableList<AlbumModel>,
    faceAvatars: FaceAvatarCache<String, FaceAvatar> = emptyFaceAvatarCache(),
    isLoading: Boolean = false,
    placeholderCount: Int = 6,
    isEnabled: Boolean = true,
    topSpacing: Dp = Dp.Unspecified,
    onCreateAlbumClick: (() -> Unit)? = null,
    header: (@Composable LazyGridScope.() -> Unit)? = null,
    onEvent: (AlbumGridEvent) -> Unit = {}
) {
    if (isLoading) {
        val albumPlaceholders = AddToUserAlbumEffect.Companion.placeholders(placeholderCount)

        AlbumGridContent(
            modifier = modifier,
            albums = albumPlaceholders,
            isLoading = true,
            isEnabled = isEnabled,
            topSpacing = topSpacing,
            header = header
        )
    }else if (!albums.isEmpty() || onCreateAlbumClick != null) {
        AlbumGridContent(
            modifier = modifier,
            albums = albums,
            faceAvatars = faceAvatars,
            isLoading = false,
            isEnabled = isEnabled,
            topSpacing = topSpacing,
            onCreateAlbumClick = onCreateAlbumClick,
            header = header,
            onEvent = onEvent
        )
    }
}

/**
 * Lays out the grid for a given list. The caller decides whether to pass placeholders (with
 * isLoading true, which makes every card a shimmer) or real albums.
 */
@Composable
public fun AlbumGridContent(
    modifier: Modifier = Modifier,
    albums: ImmutableList<AlbumModel>,
    faceAvatars: FaceAvatarCache<String, FaceAvatar> = emptyFaceAvatarCache(),
    isLoading: Boolean = false,
    isEnabled: Boolean = true,
    topSpacing: Dp = Dp.Unspecified,
    onCreateAlbumClick: (() -> Unit)? = null,
    header: (@Composable LazyGridScope.() -> Unit)? = null,
    onEvent: (AlbumGridEvent) -> Unit = {}
) {
    val isBigScreen = booleanResource(BoolResources.isBigScreen)
    // On a two-column grid an odd last album is shown separately across the full row
    val isImparityAlbumsCount = isBigScreen.not() && albums.isNotEmpty() &&
        (albums.size + (if (onCreateAlbumClick != null) 1 else 0)) % 2 == 1

    // The create card counts toward the parity. For example, 5 albums plus a create card make 6
    // cells, so nothing is dropped. 5 albums without it make 5 cells, so albums 1 to 4 go here and
    // the fifth is drawn full-width below.
    val filledAlbumsExceptLast =
        if (isImparityAlbumsCount) albums.dropLast(1) else albums

    // Big screens use adaptive columns with an unknown count, which is why the parity handling
    // above is switched off there.
    val columnCount = if (isBigScreen) GridCells.Adaptive(dimensionResource(AlbumDimens.gridItemMinSize)) else GridCells.Fixed(2)
    val horizontalArrangement = Arrangement.spacedBy(6.dp)
    val verticalArrangement = Arrangement.spacedBy(6.dp)

    LazyVerticalGrid(
        columns = columnCount,
        modifier = modifier,
        horizontalArrangement = horizontalArrangement,
        verticalArrangement = verticalArrangement,
        userScrollEnabled = isEnabled,
    ) {

        if (null != header) {
            // maxLineSpan makes the header take a whole row whatever the column count.
            item(span = { GridItemSpan(maxLineSpan) }) { header(this@LazyVerticalGrid) }
        }

        if (onCreateAlbumClick != null) {
            item(key = "create_album_id") {
                val createModel = AddToUserAlbumEffect.Companion.createAlbumModel()
                AlbumCard(
                    modifier = Modifier
                        .fillMaxWidth()
                        .aspectRatio(1f)
                        .withLazyListItemPosition(
                            position = 0,
                        ),
                    item = createModel,
                    isShimmer = isLoading,
                    onClick = {
                        onCreateAlbumClick()
                    }
                )
            }
        }

        // Album ids are the lazy keys, so they must be unique within the list; duplicate keys make
        // the lazy grid throw.
        itemsIndexed(
            items = filledAlbumsExceptLast,
            key = { _, item -> item.id },
        ) { index, item ->
            val faceModel = faceAvatars.get(item.id)
            // When the card loads a bitmap, it reports the album id and a FaceAvatar built from
            // the thumb and that bitmap, which lets the caller fill the cache read just above.
            AlbumCard(
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(1f)
                    .withLazyListItemPosition(
                        position = index,
                    ),
                item = item,
                isShimmer = isLoading,
                onClick = { onEvent(AlbumGridEvent.Click(item)) },
                bitmap = faceModel?.bitmap,
                onBitmapLoaded = { onEvent(AlbumGridEvent.ConfirmationOperation(item.id, FaceAvatar(item.thumb, it))) }
            )
        }
        if (isImparityAlbumsCount) {

            // The odd last album spans the full row. Its height is set explicitly, because an
            // aspect ratio of 1 would make a full-width card twice as tall as its neighbours.
            item(span = { GridItemSpan(maxLineSpan) }) {
                val item = albums.last()
                AlbumCard(
                    modifier = Modifier
                        .fillMaxSize()
                        .height(getAlbumHeight())
                        .withLazyListItemPosition(
                            position = albums.size - 1
                        ),
                    item = item,
                    isShimmer = isLoading,
                    onClick = { onEvent(AlbumGridEvent.Click(item)) },
                    bitmap = faceAvatars.get(item.id)?.bitmap,
                    onBitmapLoaded = {
                        onEvent(AlbumGridEvent.ConfirmationOperation(item.id, FaceAvatar(item.thumb, it)))
                    }
                )
            }
        }

        // The spacer is appended after all albums, at the end of the grid, and only when a
        // topSpacing is specified.
        if (topSpacing != Dp.Unspecified) {
            item(span = { GridItemSpan(maxLineSpan) }) {
                Spacer(Modifier
                    .height(topSpacing)
                )
            }
        }
    }
}

/**
 * Matches the height of the square half-width cards by subtracting 16dp per side and one 6dp gap
 * from the screen width and halving it. For example, a 360dp screen gives (360 − 38) / 2 = 161dp.
 */
@Composable
private fun getAlbumHeight(): Dp {
    val configuration = LocalConfiguration.current
    val screenWidth = configuration.screenWidthDp.dp

    val width = (screenWidth - (16.dp * 2 + 6.dp * 1)) / 2
    return width
}
