/*
 * Shows a themed, cancelable confirm/deny alert built from fixed resource ids and hands the user's
 * choice to one of two caller-supplied callbacks.
 */
package com.vk.auth.init.loginpass

import android.content.Context
import android.content.DialogInterface
import com.vk.core.dialogs.alert.base.AlertDialogs
import com.vk.superapp.utils.wrapWithSakTheme
import g8.DialogTheme
import g8.ResourceIds

class ConfirmDialogPresenter(private val context: Context) {
    // Cancelling the dialog is handled the same way as pressing the deny button.
    fun showConfirmDialog(onConfirmAction: () -> Unit, onDenyOrCancelAction: () -> Unit) {
        // Each call wraps the context in the Sak theme, then creates and shows a new dialog; no
        // reference is kept, so nothing here can dismiss or reuse it later.
        AlertDialogs.BaseAlertDialogBuilder(context.wrapWithSakTheme(), DialogTheme.alertDialog)
            .setMessage(ResourceIds.confirmDialogMessage)
            .setPositiveButton(ResourceIds.confirmDialogPositive) { _: DialogInterface, _: Int ->
                onConfirmAction()
            }
            .setNegativeButton(ResourceIds.confirmDialogNegative) { _: DialogInterface, _: Int ->
                onDenyOrCancelAction()
            }
            .setOnCancelListener {
                // This only runs because setCancelable(true) below lets the dialog close without a
                // button, for example by the back key.
                onDenyOrCancelAction()
            }
            .setCancelable(true)
            .create()
            .show()
    }
}
