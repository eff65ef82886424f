/*
 * Shows a full-screen spinner through the Dialog2 interface and posts every show and dismiss to
 * the UI thread. The spinner handle doubles as the "showing" flag, so the cancel listener runs
 * only when the spinner closes by itself, not when dismiss is called.
 */
package com.vk.auth.base

import android.content.Context
import app.util.MainThread
import com.vk.core.extensions.findActivity
import com.vk.core.view.components.spinner.VkScreenSpinner
import com.vk.superapp.core.ui.Dialog2

internal class AuthLegoScreenSpinnerDialog(
    private val context: Context
) : Dialog2 {

    private var spinner: VkScreenSpinner.Handle? = null
    private var dismissListener: ((Dialog2) -> Unit)? = null

    override fun show() {
        MainThread.runOnUiThread { showSpinner() }
    }

    override fun dismiss() {
        MainThread.runOnUiThread { dismissSpinner() }
    }

    override fun setOnCancelListener(listener: (Dialog2) -> Unit) {
        dismissListener = listener
    }

    private fun showSpinner() {
        val activity = context.findActivity()
        // A repeated show while a spinner is up does nothing, as does a missing, finishing or
        // destroyed activity.
        if (spinner != null || activity == null || activity.isFinishing || activity.isDestroyed) return

        spinner = VkScreenSpinner.show(context, onDismiss = ::onSpinnerDismissed)
    }

    private fun dismissSpinner() {
        val strongSpinner = spinner ?: return
        // The handle is cleared before dismissing, so onSpinnerDismissed skips the cancel listener
        // for this close.
        spinner = null
        strongSpinner.dismiss()
    }

    private fun onSpinnerDismissed() {
        if (spinner != null) {
            spinner = null
            dismissListener?.invoke(this)
        }
    }
}
