package albumgrid

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import team.vk.cloud.albums.api.domain.model.AlbumModel
import team.vk.cloud.albums.api.domain.model.AlbumType

/**
 * Stand-in album models an album grid shows in place of real ones: the create-album card and the
 * cards drawn while the albums load.
 */
class AddToUserAlbumEffect {
    companion object {
        /** [count] loading cards with distinct ids, so each keeps its own grid key. */
        fun placeholders(count: Int): ImmutableList<AlbumModel> =
            List(count) { index -> placeholderAlbum(index) }.toImmutableList()

        /** The loading card for grid position [index]. */
        fun placeholderAlbum(index: Int): AlbumModel = AlbumModel(id = "placeholder_$index")

        /** The card that opens album creation; AlbumCard draws it for AlbumType.CREATE_ALBUM. */
        fun createAlbumModel(): AlbumModel = AlbumModel(id = "create_album_id", type = AlbumType.CREATE_ALBUM)
    }
}
