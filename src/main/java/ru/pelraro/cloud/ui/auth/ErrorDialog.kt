/*
 * Shows an error in a bottom sheet with an optional title, header and body text, plus buttons to
 * close it or send an error report. Callers go through show(), which packs the texts and the error
 * into the fragment arguments. The lifecycle callbacks read those arguments back, so a recreated
 * dialog shows the same content. onViewCreated wires the two buttons, and onActivityCreated fills
 * the texts. sendReport reads the stored error only when the report button is pressed.
 */
package ru.pelraro.cloud.ui.auth

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import ru.pelraro.auth.ui.keyboard.hideSoftKeyboard
import ru.pelraro.cloud.R
import ru.pelraro.cloud.utils.ErrorReporter
import ru.pelraro.id.ui.widgets.MailIdButton

class ErrorDialog : BottomSheetDialogFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_error_dialog, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Each text is optional. A missing argument or a null value gives null here, and the
        // matching TextView below is then hidden rather than shown empty.
        val title = arguments?.getString(EXTRA_TITLE)
        val header = arguments?.getString(EXTRA_HEADER)
        val text = arguments?.getString(EXTRA_TEXT)

        requireView().findViewById<TextView>(R.id.dialog_error_title).let {
            it.text = title
            it.isVisible = title != null
        }
        requireView().findViewById<TextView>(R.id.dialog_error_header).let {
            it.text = header
            it.isVisible = header != null
        }
        requireView().findViewById<TextView>(R.id.dialog_error_text).let {
            it.text = text
            it.isVisible = text != null
        }

        // Closes the soft keyboard once the content is filled in, so it does not cover the sheet.
        view?.hideSoftKeyboard()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<MailIdButton>(R.id.dialog_error_ok).setOnClickListener {
            dismiss()
        }
        requireView().findViewById<MailIdButton>(R.id.dialog_error_send_report).setOnClickListener {
            sendReport()
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }

    private fun sendReport() {
        // show() stored the error as a Serializable under EXTRA_ERROR. When show() got no error,
        // this is null and is passed to the reporter as null.
        val error = arguments?.getSerializable(EXTRA_ERROR) as Exception?
        ErrorReporter.reportError(
            activity,
            getString(R.string.ge_report_subject),
            "MainAuthErrorDialog",
            error
        )
    }

    companion object {
        private const val EXTRA_TITLE = "extra_title"
        private const val EXTRA_HEADER = "extra_header"
        private const val EXTRA_TEXT = "extra_text"
        private const val EXTRA_ERROR = "extra_error"

        fun show(
            fragment: Fragment,
            title: String? = null,
            header: String? = null,
            text: String? = null,
            error: Throwable? = null
        ) {
            // Everything is kept in arguments rather than fields, so the framework restores the
            // texts and error when the dialog is recreated. Null entries stay null in the bundle,
            // and the getters then return null.
            val dialog = ErrorDialog().apply {
                arguments = bundleOf(
                    EXTRA_TITLE to title,
                    EXTRA_HEADER to header,
                    EXTRA_TEXT to text,
                    EXTRA_ERROR to error
                )
            }
            // The dialog is shown through the caller's child fragment manager, which ties it to
            // that fragment. Every instance uses the same fixed tag.
            dialog.show(fragment.childFragmentManager, "[ErrorDialog]")
        }
    }
}
