package ru.pelraro.social_auth.utils

import android.content.Context
import android.content.DialogInterface
import ru.pelraro.social_auth.domain.AlertDialogListener

/**
 * Dialog helper of the social sign-in screens. The click and cancel listeners of its dialogs
 * forward here: a click dismisses the dialog and reports the pressed button, a cancel reports
 * the cancel. A null listener hears nothing.
 */
class DialogUtils(val context: Context) {

    companion object {

        @JvmStatic
        fun handleClick(listener: AlertDialogListener?, dialog: DialogInterface, which: Int) {
            dialog.dismiss()
            when (which) {
                DialogInterface.BUTTON_POSITIVE -> listener?.onPositiveButtonClicked()
                DialogInterface.BUTTON_NEGATIVE -> listener?.onNegativeButtonClicked()
            }
        }

        @JvmStatic
        fun handleClickWithContext(listener: AlertDialogListener?, context: Context, dialog: DialogInterface, which: Int) {
            handleClick(listener, dialog, which)
        }

        @JvmStatic
        fun handleCancel(listener: AlertDialogListener?, dialogUtils: DialogUtils, dialog: DialogInterface) {
            listener?.onCancelled()
        }
    }
}
