/*
 * Lays out album cards in a lazy vertical grid, in a fixed order: an optional full-width header,
 * an optional create-album card, one card per album (or six placeholders while loading), and an
 * optional bottom spacer. The column layout comes from a boolean resource. Card taps and loaded
 * cover bitmaps both reach the caller through the single onAlbumClick callback, as different
 * AlbumGridEvent variants. Face avatars come from faceAvatars by album id and are passed to the
 * matching card.
 */
package team.vk.cloud.albums.ui

import collections.FaceAvatarCache
import kotlinx.collections.immutable.ImmutableList
import collections.ListUtils

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.booleanResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.isSpecified

import albumgrid.AddToUserAlbumEffect
import albumgrid.AlbumGridEvent
import avatar.FaceAvatar
import model.toTripItem

import ru.pelraro.cloud.R

import ru.pelraro.cloud.library.cache.fresco.ImageSource

import team.vk.cloud.albums.api.domain.model.AlbumModel
import team.vk.cloud.albums.api.domain.model.AlbumType

private val sampleAlbums: ImmutableList<AlbumModel> = ListUtils.toImmutableList(
    ListUtils.listOf(
        AlbumModel(
            id = "album-1",
            title = "Море",
            thumb = ImageSource.UrlImage("preview"),
            photosCount = 24,
            type = AlbumType.NONE,
        ),
        AlbumModel(
            id = "album-2",
            title = "Сочи",
            thumb = ImageSource.UrlImage("preview"),
            photosCount = 34,
            type = AlbumType.NONE,
        ),
        AlbumModel(
            id = "album-3",
            title = "Пусто",
            thumb = ImageSource.UrlImage(""),
            photosCount = 0,
            type = AlbumType.NONE,
        )
    )
)


@Composable
internal fun AlbumsGridRedesign(
    modifier: Modifier = Modifier,
    albums: ImmutableList<AlbumModel>,
    faceAvatars: FaceAvatarCache<String, FaceAvatar> = ListUtils.emptyMap(),
    isLoading: Boolean = false,
    stackEnabled: Boolean = false,
    bottomSpacing: Dp = Dp.Unspecified,
    onCreateAlbumClick: (() -> Unit)? = null,
    header: (@Composable LazyGridScope.() -> Unit)? = null,
    onAlbumClick: (AlbumGridEvent) -> Unit = {},
) {
    val style = albumCardRedesignStyle(stackEnabled, true)
    // Adaptive columns where the condition holds, otherwise two fixed columns
    val cells = if (booleanResource(R.bool.albums_grid_adaptive)) {
        // Adaptive fits as many columns as the width allows while keeping each at least the card
        // minimum width. For example, a 360dp width with a 160dp minimum gives two columns.
        GridCells.Adaptive(minSize = dimensionResource(R.dimen.album_card_min_width))
    } else {
        GridCells.Fixed(2)
    }
    // While loading, placeholder cards are shown instead of the albums
    val list = if (isLoading) AddToUserAlbumEffect.placeholders(6) else albums
    LazyVerticalGrid(
        columns = cells,
        modifier = modifier.testTag("my_albums_grid"),
        verticalArrangement = Arrangement.spacedBy(6.dp),
        horizontalArrangement = Arrangement.spacedBy(style.horizontalSpacing),
    ) {
        header?.let {
            // The span of maxLineSpan makes the header take a whole row. It is called with the
            // grid scope as receiver, so the header can add its own grid items.
            item(span = { GridItemSpan(maxLineSpan) }) { it(this@LazyVerticalGrid) }
        }
        if (onCreateAlbumClick != null) {
            // This key shares the grid's key space with album ids, and lazy grids reject duplicate
            // keys, so no album may use this id.
            item(key = "create_album_id") {
                CreateAlbumCardRedesign(style = style, onClick = onCreateAlbumClick)
            }
        }
        // Items are keyed by album.id, so every album and every placeholder in list needs a
        // distinct id. Otherwise the grid fails at runtime.
        itemsIndexed(items = list, key = { _, album -> album.id }) { _, album ->
            val state = album.toTripItem()
            // A missing entry gives a null avatar, and the card then gets a null bitmap.
            val faceAvatar: FaceAvatar? = faceAvatars[album.id]
            val avatarBitmap = faceAvatar?.bitmap
            AlbumCardRedesign(
                item = state,
                style = style,
                isLoading = isLoading,
                onClick = { onAlbumClick(AlbumGridEvent.Click(album)) },
                bitmap = avatarBitmap,
                onBitmapLoaded = { bitmap ->
                    onAlbumClick(
                        AlbumGridEvent.ConfirmationOperation(
                            albumId = album.id, avatar = FaceAvatar(album.thumb, bitmap)))
                }
            )
        }
        // With the Dp.Unspecified default no spacer is added. A given value adds a full-width row
        // of that height after the last card.
        if (bottomSpacing.isSpecified) {
            item(span = { GridItemSpan(maxLineSpan) }) {
                Spacer(Modifier.height(bottomSpacing))
            }
        }

    }
}
