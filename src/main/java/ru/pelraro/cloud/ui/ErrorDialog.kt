/*
 * Shows an error in an InfoBottomSheetDialog with an OK button and a send-report button. The
 * public show call takes the context and the child fragment manager from the calling fragment and
 * hands them to the builder. A report is sent only when an exception was supplied. The ErrorDialog
 * class itself is never created here; only its companion is used.
 */
package ru.pelraro.cloud.ui

import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import ru.pelraro.cloud.R
import ru.pelraro.cloud.utils.ReportProblemUtils

class ErrorDialog : BottomSheetDialogFragment() {

    companion object {
        private fun buildAndShowDialog(
            context: Context,
            fragmentManager: FragmentManager,
            title: String,
            text: String,
            exception: Exception?,
        ) {
            // The InfoBottomSheetDialog companion is what displays the built dialog.
            val dialogManager = InfoBottomSheetDialog

            val builder = InfoBottomSheetDialog.Builder(context)
            builder.setTitle(title)
            builder.setText(text)
            builder.setPositiveButtonText(context.getString(R.string.mail_id_error_dialog_btn_ok))
            builder.setNegativeButtonText(context.getString(R.string.mail_id_error_dialog_btn_send_report))
            // The negative button is the report button; with a null exception, pressing it does
            // nothing.
            builder.setOnNegativeButtonClick { sendErrorReport(context, exception) }

            dialogManager.show(fragmentManager, builder)
        }

        fun show(
            fragment: Fragment,
            title: String,
            text: String,
            exception: Exception?
        ) {
            // requireContext throws if the fragment is not attached, so show must be called while
            // the fragment is attached.
            val context = fragment.requireContext()
            // Using the child manager ties the dialog to this fragment rather than to the
            // activity.
            val fragmentManager = fragment.childFragmentManager
            buildAndShowDialog(context, fragmentManager, title, text, exception)
        }

        private fun sendErrorReport(
            context: Context,
            exception: Exception?
        ) {
            if (exception != null) {
                // The report carries the fixed tag "MainAuthErrorDialog" whatever screen called
                // show.
                ReportProblemUtils.sendReport(
                    context,
                    context.getString(R.string.ge_report_subject),
                    "MainAuthErrorDialog",
                    exception
                )
            }
        }
    }
}
