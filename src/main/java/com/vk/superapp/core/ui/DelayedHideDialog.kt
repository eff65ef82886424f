package com.vk.superapp.core.ui

import android.os.Handler

/**
 * Wrapper for a [Dialog2] needed for hiding
 * the dialog with some delay (by posting a runnable with delay to a handler)
 *
 * @param progressDialog is the wrapped dialog
 * @param hideDelay is delay for hiding
 */
class DelayedHideDialog(
    progressDialog: Dialog2,
    private val hideDelay: Long = DEFAULT_HIDE_DELAY
) : Dialog2 {

    private val wrapped = progressDialog
    /**
     * Bound to the looper of the constructing thread, which must have one.
     */
    private val handler = Handler()
    private val hideRunnable: Runnable = Runnable { hideNow() }
    private var isShowing: Boolean = false

    fun hideImmediately(): Unit {
        if (!isShowing) {
            return
        }
        // Runs the hide at once but leaves any already-posted delayed hide queued; hideNow then
        // returns early because isShowing is false.
        hideRunnable.run()
    }

    override fun setOnCancelListener(listener: (Dialog2) -> Unit): Unit = wrapped.setOnCancelListener(listener)

    override fun dismiss(): Unit {
        if (!isShowing) {
            return
        }
        // Hiding is deferred by hideDelay, 150 ms by default, so a quick show after dismiss can
        // cancel it.
        handler.postDelayed(hideRunnable, hideDelay)
    }

    override fun show(): Unit {
        if (isShowing) return
        // Cancels a pending delayed hide so a re-show within the delay keeps the dialog visible.
        handler.removeCallbacks(hideRunnable)
        isShowing = true
        wrapped.show()
    }

    private fun hideNow(): Unit{
        if (!isShowing) return
        isShowing = false
        wrapped.dismiss()
    }

    companion object {
        private const val DEFAULT_HIDE_DELAY = 150L
    }
}
