/*
 * Adapts a platform ProgressDialog to Dialog2. The dialog's message and cancel behaviour are fixed
 * at construction. Show and dismiss are routed through the UI-thread helper, and their exceptions
 * are logged instead of thrown.
 */
package com.vk.superapp.core.ui

import android.app.Dialog
import android.app.ProgressDialog
import android.content.Context
import android.content.DialogInterface
import android.util.Log
import com.vk.superapp.core.CoreDefaults
import app.util.MainThread

/**
 * [Dialog2] wrapper for ProgressDialog
 */
internal class ProgressDialogWrapper(
    context: Context,
    messageRes: Int = CoreDefaults.defaultProgressMessage,
    cancelable: Boolean = true,
    cancelableOnClick: Boolean = false
) : Dialog2 {

    private val dialog = ProgressDialog(context).apply {
        setMessage(context.getString(messageRes))
        setCancelable(cancelable)
        setCanceledOnTouchOutside(cancelableOnClick)
    }

    private fun invokeCancelListener(listener: (Dialog2) -> Unit, wrapper: ProgressDialogWrapper, di: DialogInterface): Unit {
        listener(wrapper)
    }

    override fun setOnCancelListener(listener: Function1<Dialog2, Unit>) {
        // The platform callback's DialogInterface is dropped; the listener receives this wrapper,
        // so it sees a Dialog2.
        dialog.setOnCancelListener { di -> invokeCancelListener(listener, this, di) }
    }

    override fun dismiss() {
        dismissOnUiThread(dialog)
    }

    override fun show() {
        showOnUiThread(dialog)
    }

    companion object {

        /**
         * Accepts any platform Dialog, not only this wrapper's; null is ignored.
         */
        fun dismissOnUiThread(dialog: Dialog?) {
            if (dialog == null) {
                return
            }
            MainThread.runOnUiThread { dismissSafely(dialog) }
        }

        private fun dismissSafely(dialog: Dialog): Unit {
            try {
                dialog.dismiss()
            } catch (ex: Exception) {
                // Logs under the companion's class name, with an empty message when the exception
                // has none, and swallows the failure.
                Log.e(javaClass.canonicalName, ex.message ?: "")
            }
        }

        /**
         * Uses the same null check and UI-thread routing as dismissOnUiThread.
         */
        fun showOnUiThread(dialog: Dialog?) {
            if (dialog == null) {
                return
            }
            MainThread.runOnUiThread { showSafely(dialog) }
        }

        private fun showSafely(dialog: Dialog): Unit {
            try {
                dialog.show()
            } catch (ex: Exception) {
                Log.e(javaClass.canonicalName, ex.message ?: "")
            }
        }
    }
}
