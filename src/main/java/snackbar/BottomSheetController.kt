/*
 * Declares how a bottom sheet is shown with a tag and optional theme, configured, dismissed and
 * hidden.
 */
package snackbar

import android.content.Context

interface BottomSheetController {
    fun show(context: Context, tag: String, themeId: Int?)
    fun setCancelable(cancellable: Boolean)
    fun setDraggable(draggable: Boolean?)
    fun setDimmed(dimmed: Boolean)
    fun setHideOnTouch(hideOnTouch: Boolean?)
    fun setTags(tags: List<String>?)
    fun dismiss()
    fun hide()
}
