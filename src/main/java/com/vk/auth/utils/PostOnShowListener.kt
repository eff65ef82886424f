/*
 * Posts the action to the view's queue on each keyboard show, first dropping any post still
 * pending, so several shows before it runs collapse into one call.
 */
package com.vk.auth.utils

import android.view.View

class PostOnShowListener(
    private val attachView: View?,
    private val action: () -> Unit
) : KeyboardVisibility.KeyboardListener {

    private val postRunnable = Runnable { action() }

    override fun onKeyboardShown(height: Int) {
        attachView?.removeCallbacks(postRunnable)
        attachView?.post(postRunnable)
    }

    override fun onKeyboardHidden() = Unit
}
