/*
 * Snapshot of the viewer dialog: which sheet is shown, the result image, generation counters and
 * wait time, file name and size, and whether the save-both button appears.
 */
package app.viewer3

import androidx.compose.ui.graphics.ImageBitmap

data class ViewerDialogState(
    val imageAfter: ImageBitmap?,
    val dialogType: SheetType,
    val countOfGenerationLeft: Int,
    val maxCountOfPaymiumGeneration: Int,
    val nextGenerationAvailableTimeInHours: Int,
    val nextGenerationAvailableTimeInString: String,
    val fileName: String,
    val showSaveBothButton: Boolean,
    val sizeKb: Long,
) {
    companion object {
        /**
         * Starting state with no sheet and no image: zero generations left, a cap of 20, a wait of
         * 8 * 3 = 24 hours, empty name and time text, zero size, and the save-both button shown.
         */
        fun createDefault() = ViewerDialogState(
            imageAfter = null,
            dialogType = SheetType.NoneSheet,
            countOfGenerationLeft = 0,
            maxCountOfPaymiumGeneration = 20,
            nextGenerationAvailableTimeInHours = 8 * 3,
            nextGenerationAvailableTimeInString = "",
            fileName = "",
            showSaveBothButton = true,
            sizeKb = 0,
        )
    }
}
