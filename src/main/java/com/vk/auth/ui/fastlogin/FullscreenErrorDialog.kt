/*
 * Shows a DialogError as a bottom sheet only after the soft keyboard is gone. showFullscreen hides
 * the keyboard, waits delayMs, then polls the activity's root insets on the main looper every
 * delayMs. It stops when no IME inset is visible, the insets can't be read, or maxWaitMs has
 * elapsed, and then builds the sheet. Tablets get an expanding, non-draggable sheet; other devices
 * get a full-screen draggable one with zero peek height.
 */
package com.vk.auth.ui.fastlogin

import android.content.Context
import android.content.ContextWrapper
import android.content.DialogInterface
import android.os.Handler
import android.os.Looper
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.FragmentActivity
import com.vk.core.ui.bottomsheet.BottomSheet
import com.vk.core.ui.bottomsheet.internal.ExpandingSheetHeight
import com.vk.core.ui.bottomsheet.internal.ZeroPeekHeightStrategy
import com.vk.core.util.ScreenUtils
import com.vk.core.util.ViewHelpers
import com.vk.superapp.ext.wrap
import app.ui.errors.DialogErrorPresenter
import app.auth.error.ErrorInfo.DialogError
import errors2.ErrorLayout

class FullscreenErrorDialog(
    context: Context,
    onDismissListener: DialogInterface.OnDismissListener = DialogInterface.OnDismissListener { },
    private val hideKeyboard: () -> Unit
) : DialogErrorPresenter(context, onDismissListener) {

    // Main-looper handler, so every poll and the sheet creation run on the UI thread.
    private val handler = Handler(Looper.getMainLooper())
    private val delayMs = 300L
    private val maxWaitMs = 2000L

    override fun showFullscreen(data: DialogError) {
        hideKeyboard.invoke()
        handler.postDelayed({
            // startMs is read after the first delay, so the budget counts from the first check.
            // With the keyboard stuck, checks run at elapsed 0, 300, ..., 2100 ms and the sheet
            // appears at about 2100, roughly 2.4 s after showFullscreen.
            waitForInsetsThenShow(System.currentTimeMillis(), this, data)
        }, delayMs)
    }


    private fun showDialog(data: DialogError) {
        var dialog: BottomSheet?  = null
        // The lambdas read the var when they run, so they see the sheet assigned at the end of
        // this method. Before that, the safe calls do nothing.
        val contentView = ErrorLayout(context, data) { dialog?.dismissAllowingStateLoss() }
        val builder = BottomSheet.BottomSheetBuilder2(context)
            .wrap()
            .setShowToolbar(false)
            .setOnDismissListener { onDismissListener.onDismiss(dialog?.dialog) }
            .setHeaderVisible(false)

        if (ScreenUtils.isTablet(context)) {
            builder
                .setHeightStrategy(ExpandingSheetHeight())
                .setContentView(contentView)
                .setDraggable(false)
        } else {
            builder
                .setFullScreen(true)
                .setContentView(contentView)
                .setDraggable(true)
                .setHeightStrategy(ZeroPeekHeightStrategy())
        }

        dialog = builder.show("FullscreenErrorView")
    }

    private fun waitForInsetsThenShow(
        startMs: Long,
        errorDialog: FullscreenErrorDialog,
        data: DialogError
    ) {
        val elapsed = System.currentTimeMillis() - startMs
        // When the check is skipped, the insets are never inspected and only the maxWaitMs timeout
        // ends the polling.
        if (!ViewHelpers.skipImeCheck()) {
            val activity =  errorDialog.context.run {
                // Travers to root FragmentActivity
                var context = this
                // Unwraps ContextWrapper layers until a FragmentActivity is found or the chain
                // ends, in which case the result is null.
                while (context !is FragmentActivity && context is ContextWrapper) {
                    context = context.baseContext
                }

                return@run context as? FragmentActivity
            }
            val window = activity?.window
            val rootView = window?.decorView
            val insets = rootView?.let { ViewCompat.getRootWindowInsets(it) }
            val hasImeInset = insets?.isVisible(WindowInsetsCompat.Type.ime()) == true

            // Any missing piece is treated like "keyboard hidden", so the dialog is shown
            // immediately instead of waiting.
            if (activity == null || window == null || rootView == null || insets == null || !hasImeInset) {
                errorDialog.showDialog(data)
                return
            }
        }

        if (elapsed >= errorDialog.maxWaitMs) {
            errorDialog.showDialog(data)
            return
        }

        errorDialog.handler.postDelayed({
            waitForInsetsThenShow(startMs, errorDialog, data)
        }, errorDialog.delayMs)
    }
}
