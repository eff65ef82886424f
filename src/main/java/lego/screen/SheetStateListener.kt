/*
 * Receives a sheet's slide progress, its dismissal, and an externally supplied top inset.
 */
package lego.screen

interface SheetStateListener {
    fun onSlideOffset(closeButtonProgress: Float, isFullyExpanded: Boolean)
    fun onDismissed()
    fun setExternalTopInset(topInset: Int)
}
