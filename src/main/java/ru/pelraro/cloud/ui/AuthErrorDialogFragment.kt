/*
 * Shows an authentication error as a bottom sheet and lets the user send it as a report. show
 * takes the context and child fragment manager from the calling fragment. showErrorDialog fills an
 * ErrorBottomSheetFragment.Builder, and the callback it sets ends in logAuthError.
 */
package ru.pelraro.cloud.ui

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import ru.pelraro.cloud.R
import ru.pelraro.cloud.utils.reportsender.ReportSender
import vk.team.cloud.logger.facade.CloudLogger

class AuthErrorDialogFragment : BottomSheetDialogFragment() {
    companion object AuthErrorLauncher {

        /**
         * The fragment must be attached, because requireContext throws otherwise; the sheet is
         * shown in its child fragment manager.
         */
        fun show(
            forFragment: Fragment,
            title: String,
            text: String,
            error: Exception?
        ) {
            showErrorDialog(
                forFragment.requireContext(),
                forFragment.childFragmentManager,
                title,
                text,
                error
            )
        }

        private fun showErrorDialog(
            context: Context,
            fragmentManager: FragmentManager,
            title: String,
            text: String,
            error: Exception?
        ) {
            ErrorBottomSheetFragment.showDialog(
                fragmentManager,
                ErrorBottomSheetFragment.Builder(context).apply {
                    this.title = title
                    this.text = text
                    buttonText = context.getString(R.string.metadata_next_button)
                    additionalButtonText = context.getString(R.string.feedback_button_text)
                    // ErrorBottomSheetFragment runs buttonCallback from its additional button, so
                    // this fires on the feedback-labelled button, while the next-labelled button
                    // only dismisses the sheet.
                    buttonCallback = { logAuthError(context, error) }
                }
            )
        }

        private fun logAuthError(context: Context, error: Exception?) {
            // A null error sends no report; only a log line is written.
            if (error != null) {
                ReportSender.sendExceptionReport(
                    context,
                    context.getString(R.string.auth_fail_message),
                    "MainAuthErrorDialog",
                    error
                )
                return
            }
            CloudLogger.m("[ErrorDialog]") { "error == null" }
        }

    }
}
