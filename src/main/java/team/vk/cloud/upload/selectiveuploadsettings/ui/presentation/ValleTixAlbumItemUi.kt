/*
 * One album row for display, including its thumbnail and whether it is selected.
 */
package team.vk.cloud.upload.selectiveuploadsettings.ui.presentation

import android.net.Uri

data class ValleTixAlbumItemUi(
    val id: Long,
    val title: String,
    val thumb: Uri,
    val isVideoFolder: Boolean,
    val selected: Boolean
)
