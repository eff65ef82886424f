/*
 * Fades in the window background of a bottom-sheet dialog and keeps a SheetSlideCallback told
 * where the sheet's top edge sits. show() clears the dim flag, creates and starts the callback for
 * the dialog's window, optionally animates the decor background alpha from 0 to 0xFF, then hooks
 * layout and pre-draw listeners on the bottomSheet view that report its window y position. reset()
 * undoes this: it cancels the animator, stops the callback, removes both listeners and restores
 * full background alpha. The callback, animator and listeners live in fields between these two
 * calls, so reset() needs the same dialog that show() got.
 */
package com.vk.auth.ui

import android.animation.ValueAnimator
import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.ViewTreeObserver
import android.view.Window
import android.view.WindowManager
import com.vk.core.ui.ViewIds
import com.vk.core.ui.bottomsheet.BottomSheetWindowBackground
import com.vk.core.ui.bottomsheet.SheetSlideCallback

/**
 * Плавное появление фона окна bottom sheet и передача положения sheet в [SheetSlideCallback].
 */
class BottomSheetFadeController {

    /**
     * Both listener instances are kept so reset() can remove exactly the objects show() added.
     */
    private var layoutChangeListener: View.OnLayoutChangeListener? = null
    private var preDrawListener: ViewTreeObserver.OnPreDrawListener? = null

    /**
     * Null before show() and after reset(); updateSheetOffset then reports nothing.
     */
    private var sheet: SheetSlideCallback? = null

    private var fadeAnimator: ValueAnimator? = null

    private fun fadeInBackground(window: Window, durationMs: Long) {
        val decorBackground = window.decorView.background
        // Alpha drops to 0 before the animator starts, so the background does not show at full
        // opacity for a frame first.
        decorBackground?.setAlpha(0)

        // A running fade is cancelled first, so two animators never write the alpha at once.
        fadeAnimator?.cancel()
        // 0xFF is full Drawable alpha; with durationMs 300 the value runs from 0 to 255 over 300
        // ms.
        fadeAnimator = ValueAnimator.ofInt(0, 0xFF).apply {
            setDuration(durationMs)
            addUpdateListener { animator ->
                applyAnimatedAlpha(window, animator)
            }
            start()
        }
    }

    private fun applyAnimatedAlpha(window: Window, animator: ValueAnimator) {
        // The background is read again on each frame, and a frame is skipped while the decor view
        // has none.
        val decorBackground = window.decorView.background ?: return
        decorBackground.setAlpha(animator.animatedValue as Int)
    }

    /**
     * Only clears the dim flag; show() clears it as well.
     */
    fun prepareWindow(dialog: Dialog) {
        dialog.window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
    }

    /**
     * @param fadeInDurationMs длительность появления затемнения; `0` — без анимации.
     */
    fun show(context: Context, dialog: Dialog, fadeInDurationMs: Long = 0L) {
        // Without a window nothing is created or hooked.
        val window = dialog.window ?: return

        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        // When createSheetBackground returns null, no fade runs and every offset report is
        // dropped.
        sheet = BottomSheetWindowBackground().createSheetBackground(context, window)
        sheet?.start()

        // The default duration 0 leaves the background alpha unchanged.
        if (sheet != null && fadeInDurationMs > 0L) {
            fadeInBackground(window, fadeInDurationMs)
        }

        // If the sheet view is missing, the callback is started but gets no offsets.
        val sheetView = dialog.findViewById<View>(ViewIds.bottomSheet) ?: return

        val sheetLayoutChangeListener = View.OnLayoutChangeListener { view, _, _, _, _, _, _, _, _ ->
            onSheetLayoutChanged(view)
        }
        sheetView.addOnLayoutChangeListener(sheetLayoutChangeListener)
        layoutChangeListener = sheetLayoutChangeListener

        // Returning true lets each frame draw, so the offset is reported on every frame, including
        // frames where the sheet moves without a new layout.
        val sheetPreDrawListener = ViewTreeObserver.OnPreDrawListener {
            onSheetPreDraw(sheetView)
            true
        }
        sheetView.viewTreeObserver.addOnPreDrawListener(sheetPreDrawListener)
        preDrawListener = sheetPreDrawListener

        // Sends a first position right away, before any layout or draw event fires.
        updateSheetOffset(sheetView)
    }

    /**
     * With a null dialog, the animator and callback are still released and the fields are cleared,
     * but the listeners stay on the view.
     */
    fun reset(dialog: Dialog?) {
        fadeAnimator?.cancel()
        fadeAnimator = null
        sheet?.stop()
        sheet = null
        val sheetView = dialog?.findViewById<View>(ViewIds.bottomSheet)
        layoutChangeListener?.let { sheetView?.removeOnLayoutChangeListener(it) }
        layoutChangeListener = null
        preDrawListener?.let { sheetView?.viewTreeObserver?.removeOnPreDrawListener(it) }
        preDrawListener = null
        val window = dialog?.window
        val decorBackground = window?.decorView?.background
        // Restores full opacity in case the fade was cancelled midway.
        decorBackground?.setAlpha(0xFF)
    }

    /** Передаёт верхнюю координату sheet в окне в [SheetSlideCallback.onSlide]. */
    fun updateSheetOffset(sheet: View) {
        // location[1] is the top y in window coordinates; a sheet whose top is 600 px down the
        // window gives onSlide(600).
        val location = IntArray(2)
        sheet.getLocationInWindow(location)
        this.sheet?.onSlide(location[1])
    }

    private fun onSheetLayoutChanged(view: View) {
        updateSheetOffset(view)
    }

    private fun onSheetPreDraw(view: View) {
        updateSheetOffset(view)
    }
}
