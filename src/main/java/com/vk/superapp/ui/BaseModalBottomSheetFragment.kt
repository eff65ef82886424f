package com.vk.superapp.ui

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.appcompat.view.ContextThemeWrapper
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Modal bottom sheet base: the dialog runs in wrapContext's context (themed by getThemeAttr when
 * set), shows contentLayout, and its sheet gets the height, peek height and dragging the
 * subclass asks for.
 */
abstract class BaseModalBottomSheetFragment : BottomSheetDialogFragment() {

    /** Layout inflated as the sheet's content; 0 leaves the view to the subclass. */
    @LayoutRes
    protected open var contentLayout: Int = 0

    protected open val isDraggable: Boolean = true

    /** Theme attribute whose theme the sheet's context takes; 0 keeps the context's own theme. */
    open fun getThemeAttr(): Int = 0

    /** Height given to the sheet view; -1 (match parent) makes it fill the screen. */
    open fun getSheetHeight(): Int = ViewGroup.LayoutParams.WRAP_CONTENT

    open fun getPeekHeight(): Int = BottomSheetBehavior.PEEK_HEIGHT_AUTO

    protected open fun wrapContext(context: Context): Context = context

    private fun sheetContext(): Context {
        val base = wrapContext(requireContext())
        val attr = getThemeAttr()
        if (attr == 0) return base
        val value = TypedValue()
        return if (base.theme.resolveAttribute(attr, value, true) && value.resourceId != 0) {
            ContextThemeWrapper(base, value.resourceId)
        } else {
            base
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = BottomSheetDialog(sheetContext(), theme)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (contentLayout == 0) return super.onCreateView(inflater, container, savedInstanceState)
        return inflater.cloneInContext(sheetContext()).inflate(contentLayout, container, false)
    }

    /** Applies the sheet height, peek height and dragging to the sheet view. */
    protected open fun setupBottomSheet(bottomSheet: View) {
        bottomSheet.layoutParams?.let {
            it.height = getSheetHeight()
            bottomSheet.layoutParams = it
        }
        val behavior = BottomSheetBehavior.from(bottomSheet)
        if (getSheetHeight() != ViewGroup.LayoutParams.MATCH_PARENT) {
            behavior.peekHeight = getPeekHeight()
        }
        behavior.isDraggable = isDraggable
    }
}
