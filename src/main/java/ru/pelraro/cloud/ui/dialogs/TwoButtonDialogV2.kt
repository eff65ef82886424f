/*
 * Shows a two-button alert whose texts come from a serializable Info stored in the fragment
 * arguments, and reports the user's choice through an onActivityResult call. create packs the
 * Info, an optional theme id and an optional result bundle into the arguments and records the
 * request code. onCreate unpacks them, and onCreateDialog builds the alert. Each button or a
 * cancel then goes through sendResult: the positive button gives RESULT_OK, while the negative
 * button and a cancel both give RESULT_CANCELED.
 */
package ru.pelraro.cloud.ui.dialogs

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import ru.pelraro.cloud.ui.dialogs.base.BaseDialog
import java.io.Serializable
import java.security.InvalidParameterException

class TwoButtonDialogV2 : BaseDialog() {

    data class Info(
        val title: String?,
        val message: String,
        val positiveBtnTxt: String,
        val negativeBtnTxt: String
    ) : Serializable

    private var info: Info? = null
    private var resultData: Bundle? = null

    // Delivers the result to the target or parent fragment, or to this dialog itself when neither is set.
    private fun sendResult(resultCode: Int) {
        val requestCode = targetRequestCode

        // Because create sets no target fragment, this normally resolves to the parent fragment,
        // and it is paired with the request code stored in create.
        val target = targetFragment ?: parentFragment

        // The caller's result bundle is handed back as Intent extras; when no bundle was given,
        // data is null.
        val data = resultData?.let {
            Intent().apply {
                putExtras(it)
            }
        }

        if (target != null) {
            target.onActivityResult(requestCode, resultCode, data)
        } else if (activity != null) {
            onActivityResult(requestCode, resultCode, data)
        }
    }

    private fun sendCancelResult() {
        sendResult(Activity.RESULT_CANCELED)
    }

    private fun sendConfirmResult() {
        sendResult(Activity.RESULT_OK)
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        sendResult(Activity.RESULT_CANCELED)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        info = arguments?.getSerializable("EXTRA_DATA") as Info
        resultData = arguments?.getBundle("EXTRA_RESULT_DATA")
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        (info ?: throw InvalidParameterException()).let {
            return AlertDialog.Builder(activity, theme)
                .setTitle(it.title)
                .setMessage(it.message)
                .setPositiveButton(it.positiveBtnTxt) { _, _ -> sendConfirmResult() }
                .setNegativeButton(it.negativeBtnTxt) { _, _ -> sendCancelResult() }
                .create()
        }
    }

    companion object {
        fun create(
            info: Info,
            requestCode: Int,
            themeId: Int? = null,
            resultData: Bundle? = null
        ): TwoButtonDialogV2 {
            return TwoButtonDialogV2().apply {
                // Only the request code is stored here; the target stays null, so sendResult falls
                // back to parentFragment.
                setTargetFragment(null, requestCode)
                arguments = Bundle().apply {
                    themeId?.let {
                        putInt("EXTRA_THEME_ID", it)
                    }
                    putSerializable("EXTRA_DATA", info)
                    resultData?.let {
                        putBundle("EXTRA_RESULT_DATA", it)
                    }
                }
            }
        }
    }
}
