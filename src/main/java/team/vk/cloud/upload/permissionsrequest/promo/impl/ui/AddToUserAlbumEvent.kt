package team.vk.cloud.upload.permissionsrequest.promo.impl.ui

/**
 * Title and description of one permission plate on the description screen.
 */
data class AddToUserAlbumEvent(
    val title: String,
    val description: String,
)
