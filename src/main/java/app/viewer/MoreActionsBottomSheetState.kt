/*
 * State for the more-actions bottom sheet, carrying a size in kilobytes.
 */
package app.viewer

data class MoreActionsBottomSheetState(
    val sizeInKb: Long
)
