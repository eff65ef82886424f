/*
 * Sets a bottom sheet up as a modal sheet: no peek state, no shadow, zero content padding, and
 * expanded at start in landscape. Its dialog wraps any content view in a ModalSheetDecorator and
 * turns off dragging. The subclass's findContentView chooses the inner view. While the dialog is
 * built, each sheet move is reported to the decorator before reaching the original callback. The
 * decorator attaches in onStart, detaches in onStop, and is detached and dropped in onDestroyView.
 */
package com.vk.superapp.browser.ui.modal

import android.app.Dialog
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.vk.core.ui.bottomsheet.BottomSheet
import com.vk.core.ui.bottomsheet.BottomSheetDialog
import com.vk.core.ui.bottomsheet.BottomSheetTracking
import com.vk.core.ui.bottomsheet.internal.ModalBottomSheetBehavior

internal abstract class BaseModalSheet : BottomSheet() {

    class Builder(context: Context, tracker: BottomSheetTracking.Listener? = null) :
        BottomSheet.Builder(context, tracker) {

        override fun createSheet(): BaseModalSheet = DefaultModalSheet()

    }

    /**
     * Set only in SheetDialog.setContentView, and null before content exists and after
     * onDestroyView, so every use goes through a safe call.
     */
    private var sheetHelper: ModalSheetDecorator? = null

    override fun createDialog(wrapContext: Context, theme: Int): BottomSheetDialog {
        return SheetDialog(wrapContext, theme)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        setSkipPeek(true)
        setShowShadow(false)
        setContentPadding(0)

        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setExpandedOnStart(true)
        }

        // Saved so the wrapper can forward to it and it can be put back once creation ends.
        val callback: ModalBottomSheetBehavior.BottomSheetCallback? = getBottomSheetCallback()

        // Temporarily wrap the callback so the decorator sees every sheet move while the dialog is built
        this.setBottomSheetCallback(object : ModalBottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                sheetHelper?.setSheet(bottomSheet)
                callback?.onSlide(bottomSheet, slideOffset)
            }

            override fun onStateChanged(bottomSheet: View, newState: Int) {
                sheetHelper?.setSheet(bottomSheet)
                callback?.onStateChanged(bottomSheet, newState)
            }
        })

        // The finally block puts the saved callback back even if super.onCreateDialog throws.
        try {
            return super.onCreateDialog(savedInstanceState)
        } finally {
            this.setBottomSheetCallback(callback)
        }
    }

    override fun onDestroyView() {
        sheetHelper?.detach()
        sheetHelper = null

        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        sheetHelper?.attach()
    }

    override fun onStop() {
        sheetHelper?.detach()

        super.onStop()
    }

    protected abstract fun findContentView(content: View): View

    private inner class SheetDialog constructor(context: Context, theme: Int) : BottomSheetDialog(context, theme) {

        override fun setContentView(view: View, params: ViewGroup.LayoutParams?) {
            // Detaches any decorator left from an earlier setContentView call, so only the newest
            // one stays attached.
            this@BaseModalSheet.sheetHelper?.detach()
            val helper = ModalSheetDecorator(
                view,
                this@BaseModalSheet.findContentView(view),
                this,
                this@BaseModalSheet.isFullscreen()
            )
            this@BaseModalSheet.sheetHelper = helper

            // The decorator's container replaces the given view as the dialog's content.
            super.setContentView(helper.container, params)
            setDraggable(false)
        }
    }

}
