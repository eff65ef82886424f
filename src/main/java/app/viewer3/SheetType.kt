/*
 * Closed set of bottom sheets the viewer can show; ViewerDialogState.dialogType holds one, and its
 * default is NoneSheet.
 */
package app.viewer3

sealed interface SheetType {
    data object BigInfoSheet : SheetType
    data object DropSheet : SheetType
    data object RollbackSheet : SheetType
    /**
     * NoneSheet means no sheet is shown.
     */
    data object NoneSheet : SheetType
    sealed interface InfoSheetType : SheetType {
        /**
         * Info sheets are dismissible by default; ProgressSheet overrides this to false, so
         * ShortInfoSheet is the only dismissible one.
         */
        val isDismissible: Boolean get() = true
        data object ShortInfoSheet : InfoSheetType
        data class ProgressSheet(val progress: Int) : InfoSheetType {
            override val isDismissible: Boolean get() = false
        }
    }
}
