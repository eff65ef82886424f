package albumgrid

import avatar.FaceAvatar
import team.vk.cloud.albums.api.domain.model.AlbumModel

/**
 * What an album grid reports to its screen: a tap on an album card, and the cover bitmap a card has
 * loaded (with the album id it belongs to), so the screen can keep it for the next composition.
 */
sealed interface AlbumGridEvent {

    data class Click(val album: AlbumModel) : AlbumGridEvent

    data class ConfirmationOperation(val albumId: String, val avatar: FaceAvatar) : AlbumGridEvent
}
