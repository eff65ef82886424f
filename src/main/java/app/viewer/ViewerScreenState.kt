/*
 * Viewer screen state: an optional bitmap, bottom sheet state and cloud-save button visibility.
 */
package app.viewer

import androidx.compose.ui.graphics.ImageBitmap

data class ViewerScreenState(
    val imageBitmap: ImageBitmap?,
    val moreActionsBottomSheetState: MoreActionsBottomSheetState,
    val showSaveToCloudButton: Boolean,
)
