/*
 * Renders a horizontally scrolling row that starts with a fixed create-album card, followed by one
 * card per album. The public composable chooses between real data and placeholders and passes the
 * result to the private content composable, which builds the row. Album clicks and loaded bitmaps
 * go back to the caller as AlbumGridEvent values through onEvent, while the create card uses its
 * own onClick.
 */
package team.vk.cloud.albums.ui

import collections.FaceAvatarCache
import kotlinx.collections.immutable.ImmutableList
import collections.emptyFaceAvatarCache
import collections.listOfItems
import collections.toImmutableList
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import albumgrid.AddToUserAlbumEffect
import albumgrid.AlbumGridEvent
import avatar.FaceAvatar
import model.toTripItem
import ru.pelraro.cloud.library.cache.fresco.ImageSource
import team.vk.cloud.albums.api.domain.model.AlbumModel
import team.vk.cloud.albums.api.domain.model.AlbumType
import team.vk.cloud.core.utils.android.withLazyListItemPosition

// Sample albums for previews.
private val previewAlbums: ImmutableList<AlbumModel> = listOfItems(
    AlbumModel(
        id = "album-1",
        title = "\u041c\u043e\u0440\u0435",
        thumb = ImageSource.UrlImage("preview"),
        photosCount = 24,
        type = AlbumType.NONE,
    ),
    AlbumModel(
        id = "album-2",
        title = "\u0421\u043e\u0447\u0438",
        thumb = ImageSource.UrlImage("preview"),
        photosCount = 34,
        type = AlbumType.NONE,
    ),
).toImmutableList()

/**
 * Clicking an album sends Click for it; onClick is only for the create card.
 */
@Composable
fun MyAlbumsRow(
    modifier: Modifier = Modifier,
    albums: ImmutableList<AlbumModel>,
    faces: FaceAvatarCache<String, FaceAvatar> = emptyFaceAvatarCache(),
    placeholder: Boolean = false,
    compact: Boolean = false,
    onClick: () -> Unit = ::emptyClickAction,
    onEvent: (AlbumGridEvent) -> Unit = ::ignoreResult,
) {
    // The compact flag picks the card style; in placeholder mode the passed albums and faces are
    // ignored entirely.
    MyAlbumsRowContent(
        modifier = modifier,
        style = albumCardRedesignStyle(compact),
        albums = if (placeholder) {
            // Six placeholder albums are shown, and each of their cards gets isLoading set to
            // true.
            AddToUserAlbumEffect.placeholders(6)
        } else {
            albums
        },
        faces = if (placeholder) {
            // An empty cache ensures that no face bitmap is drawn over a placeholder card.
            emptyFaceAvatarCache()
        } else {
            faces
        },
        placeholder = placeholder,
        onClick = onClick,
        onEvent = onEvent,
    )
}

/**
 * Builds the row itself, with the create card always first and the albums after it in list order.
 */
@Composable
private fun MyAlbumsRowContent(
    modifier: Modifier,
    style: AlbumCardRedesignStyle,
    albums: ImmutableList<AlbumModel>,
    faces: FaceAvatarCache<String, FaceAvatar>,
    placeholder: Boolean,
    onClick: () -> Unit,
    onEvent: (AlbumGridEvent) -> Unit,
) {
    LazyRow(
        modifier = modifier
            .fillMaxWidth()
            .testTag("my_albums_row"),
        contentPadding = PaddingValues(horizontal = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(style.horizontalSpacing),
    ) {
        // This fixed key sits alongside album ids in the same row, so album ids must be unique and
        // must not equal this key, because LazyRow keys must be unique.
        item(key = "create_album_id") {
            CreateAlbumCardRedesign(
                modifier = Modifier.withLazyListItemPosition(0),
                style = style,
                onClick = onClick,
            )
        }
        // Positions are shifted by one because the create card holds position 0, so the album at
        // index 2 is tagged 3; bitmap is null when faces has no entry for the album id.
        itemsIndexed(
            items = albums,
            key = { _, album -> album.id },
        ) { index, album ->
            AlbumCardRedesign(
                modifier = Modifier.withLazyListItemPosition(index + 1),
                item = album.toTripItem(),
                style = style,
                isLoading = placeholder,
                onClick = { onEvent(AlbumGridEvent.Click(album)) },
                bitmap = faces[album.id]?.bitmap,
                onBitmapLoaded = {
                    onEvent(AlbumGridEvent.ConfirmationOperation(album.id, FaceAvatar(album.thumb, it)))
                },
            )
        }
    }
}

/**
 * The default handler drops every event.
 */
private fun ignoreResult(it: AlbumGridEvent) {}

/**
 * The default create-card click does nothing.
 */
private fun emptyClickAction() {}
