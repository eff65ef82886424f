/*
 * Holds the fixed inputs of an albums toolbar: blur backdrop slots for four buttons, the blur
 * flag, a date label and its visibility, selection mode with its count, and an optional add-media
 * callback.
 */
package album.screen

import paradigm.compose.blur.BlurBackdropSlot

class AlbumsToolbarState(
    val backButtonSlot: BlurBackdropSlot,
    val multiselectButtonSlot: BlurBackdropSlot,
    val addMediaFilesButtonSlot: BlurBackdropSlot,
    val moreButtonSlot: BlurBackdropSlot,
    val blurEnabled: Boolean,
    val currentDate: String,
    val isDateVisible: Boolean,
    val isSelectionModeEnabled: Boolean,
    val selectedCount: Int,
    val isAddMediaFilesButtonVisible: Boolean,
    val onAddMediaFiles: (() -> Unit)?,
) {
    // FaceAlbumScreen reads the blur flag under this name.
    val isBlurEnabled: Boolean get() = blurEnabled
}
