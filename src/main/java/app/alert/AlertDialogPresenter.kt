/*
 * Builds and shows an AppCompat alert dialog from an AlertConfig, using
 * AlertDialogs.BaseAlertDialogBuilder with the given context. Each dialog event goes through a
 * private handler that calls the matching optional callback and does nothing when that callback is
 * null.
 */
package app.alert

import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import com.vk.core.dialogs.alert.base.AlertDialogs

class AlertDialogPresenter(
    private val uiContext: Context
) {

    private fun onDismiss(alert: AlertConfig, di: DialogInterface) {
        alert.dismissListener?.invoke()
    }

    private fun onPositiveClick(alert: AlertConfig, di: DialogInterface, i: Int) {
        alert.positiveClickListener?.invoke()
    }

    private fun onCancel(alert: AlertConfig, di: DialogInterface) {
        alert.cancelListener?.invoke()
    }

    private fun onNegativeClick(alert: AlertConfig, di: DialogInterface, i: Int) {
        alert.negativeClickListener?.invoke()
    }

    fun show(alert: AlertConfig) {
        // The positive button and the cancel and dismiss listeners are always attached. Dismiss
        // runs however the dialog closes, including after a button tap.
        val builder: AlertDialog.Builder = AlertDialogs.BaseAlertDialogBuilder(uiContext)
            .setCancelable(alert.cancelable)
            .setTitle(alert.title)
            .setMessage(alert.message)
            .setPositiveButton(alert.positiveText) { dialog, which ->
                onPositiveClick(
                    alert,
                    dialog,
                    which
                )
            }
            .setOnCancelListener { dialog -> onCancel(alert, dialog) }
            .setOnDismissListener { dialog -> onDismiss(alert, dialog) }

        // A negative button is added only when negativeText is non-null; otherwise the dialog has
        // just the positive button.
        alert.negativeText?.let { negativeText ->
            builder
                .setNegativeButton(negativeText) { dialog, which ->
                    onNegativeClick(
                        alert,
                        dialog,
                        which
                    )
                }
        }

        // show() creates and displays the dialog at once, so uiContext must be able to host a
        // window, such as an Activity.
        builder.show()
    }
}
