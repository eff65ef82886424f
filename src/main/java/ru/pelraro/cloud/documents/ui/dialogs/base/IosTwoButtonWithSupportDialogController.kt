/*
 * Adds a support button to the two-button dialog that sends an error report and then closes the
 * dialog. The report's error text comes from an exception stored in the fragment arguments, and
 * each subclass supplies the report title.
 */
package ru.pelraro.cloud.documents.ui.dialogs.base

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import ru.pelraro.cloud.R
import ru.pelraro.cloud.databinding.IosTwoButtonWithSupportDialogBinding
import ru.pelraro.cloud.utils.reportsender.ReportSender
import vk.team.cloud.logger.facade.CloudLogger
import java.io.UnsupportedEncodingException

abstract class IosTwoButtonWithSupportDialogController<DATA : Any> : TwoButtonController<DATA, IosTwoButtonWithSupportDialogBinding>() {
    companion object {
        private const val ERROR_KEY = "errorKey"
    }

    override fun bindView(view: View): IosTwoButtonWithSupportDialogBinding = IosTwoButtonWithSupportDialogBinding.bind(view)

    override fun getDeleteView(binding: IosTwoButtonWithSupportDialogBinding): TextView = binding.iosTwoButtonWithSupportDialogDelete

    override fun getCancelView(binding: IosTwoButtonWithSupportDialogBinding): TextView = binding.iosTwoButtonWithSupportDialogCancel

    override fun getTitleView(binding: IosTwoButtonWithSupportDialogBinding): TextView = binding.iosTwoButtonWithSupportDialogTitle

    override fun getDescriptionView(binding: IosTwoButtonWithSupportDialogBinding): TextView = binding.iosTwoButtonWithSupportDialogDescription

    override fun onBindDialog(
        binding: IosTwoButtonWithSupportDialogBinding,
        dialogFragment: DialogFragment,
        dialog: Dialog
    ) = with(binding) {
        // Replaces the empty base hook. The listener captures this controller and binding, so the
        // report uses the subclass title.
        supportButton.setOnClickListener { onReportClick(dialogFragment, this@IosTwoButtonWithSupportDialogController, binding, it) }
    }

    override val layoutId = R.layout.ios_two_button_with_support_dialog

    private fun onReportClick(fragment: DialogFragment, controller: IosTwoButtonWithSupportDialogController<DATA>, binding: IosTwoButtonWithSupportDialogBinding, view: View) {
        // Only an Exception stored under ERROR_KEY adds error text; a missing argument or any
        // other value gives an empty string.
        val errorStr = when (val error = fragment.arguments?.getSerializable(ERROR_KEY)) {
            is Exception -> {
                // For example, IOException("x") gives two newlines, "java.io.IOException: x" and
                // two newlines, then a newline, the stack trace and two more newlines.
                var errorStr = "\n\n$error\n\n"
                try {
                    errorStr += "\n" + ReportSender.getStackTraceText(error) + "\n\n"
                } catch (e: UnsupportedEncodingException) {
                    CloudLogger
                        .logDebug(
                            controller.javaClass.name
                        ) { e.toString() }
                }
                errorStr
            }

            else -> {
                ""
            }
        }
        with(binding.root.context) {
            val text = getString(R.string.error_report)
            ReportSender.sendSupportReport(this, text, controller.getReportTitle(this), errorStr)
        }
        // The dialog closes only after the report has been handed to ReportSender.
        fragment.dismiss()
    }

    abstract fun getReportTitle(ctx: Context): String
}
