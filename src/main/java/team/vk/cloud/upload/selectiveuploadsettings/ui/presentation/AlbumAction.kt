package team.vk.cloud.upload.selectiveuploadsettings.ui.presentation

internal sealed interface AlbumAction {
    /**
     * bucketId carries the id of the ValleTixAlbumItemUi that was tapped.
     */
    data class SelectAlbum(val bucketId: Long) : AlbumAction
}
