package ru.pelraro.cloud.ui.dialogs

import android.content.Context
import android.os.Bundle
import android.text.format.Formatter
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import ru.pelraro.cloud.R

/**
 * The older name of [GeneralDialogs] that some screens still call: each call shows the
 * matching GeneralDialogs dialog.
 */
class DialogFactory private constructor(private val dialogs: GeneralDialogs) {

    /** A two-button (OK, cancel) question on the activity. */
    fun show(activity: FragmentActivity, title: Int, message: Int, requestCode: Int, data: Bundle?) {
        dialogs.createTwoButtonDialogRes(activity, title, message, android.R.string.ok, android.R.string.cancel, requestCode, data)
    }

    fun showConfirm(activity: FragmentActivity, title: Int, message: Int, positive: Int, negative: Int, requestCode: Int, data: Bundle?) {
        dialogs.createTwoButtonDialogRes(activity, title, message, positive, negative, requestCode, data)
    }

    fun showConfirmDialog(host: Fragment, title: Int, message: Int, positive: Int, negative: Int, requestCode: Int, data: Bundle?) {
        dialogs.createTwoButtonDialogFragmentRes(host, title, message, positive, negative, requestCode, data)
    }

    /** A one-button message whose answer comes back with [requestCode]. */
    fun showMessage(activity: FragmentActivity, title: Int, message: Int, requestCode: Int, data: Bundle?) {
        dialogs.showErrorDialog(activity, title, activity.getString(message), requestCode, data)
    }

    fun showSimpleMessage(host: Fragment, title: Int, message: Int) {
        dialogs.showOkDialogFragment(host, title, message)
    }

    /** The message asks to report the problem; the host sends the report on [requestCode]. */
    fun showErrorWithReport(host: Fragment, title: Int, message: String, requestCode: Int, cancelable: Boolean) {
        dialogs.showOkDialogWithRequestCode(host, title, message, requestCode, cancelable)
    }

    companion object {
        @JvmField
        val INSTANCE = DialogFactory(GeneralDialogs.DEFAULT)

        val instance: DialogFactory get() = INSTANCE

        @JvmStatic
        fun create(wide: Boolean, dismissable: Boolean) = DialogFactory(GeneralDialogs.create(wide, dismissable))

        @JvmStatic
        fun getDialogStyle(context: Context): Int = GeneralDialogs.getThemeId(context)

        @JvmStatic
        fun getDialogTheme(context: Context): Int = GeneralDialogs.getDialogTheme(context)

        @JvmStatic
        fun showRenameDialog(manager: FragmentManager, folder: String?, name: String?, data: Bundle?) {
            GeneralDialogs.showFileRenameDialogSimple(manager, folder, name, null, data)
        }

        /** Offers to free [releasedBytes] of [totalBytes]; the positive answer starts the cleaning. */
        @JvmStatic
        fun showStorageDialog(context: Context, manager: FragmentManager, releasedBytes: Long, totalBytes: Long, requestCode: Int) {
            INSTANCE.dialogs.createTwoButtonDialogManager(
                manager,
                context.getString(R.string.cleaner_screen_title),
                context.getString(
                    R.string.storage_clean_dialog_message,
                    Formatter.formatFileSize(context, releasedBytes),
                    Formatter.formatFileSize(context, totalBytes)
                ),
                context.getString(R.string.storage_clean_dialog_positive),
                context.getString(android.R.string.cancel),
                requestCode,
                null
            )
        }
    }
}
