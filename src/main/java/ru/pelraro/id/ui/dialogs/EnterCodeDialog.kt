/*
 * Shows a code-entry dialog built on BaseCodeDialog, which it feeds through getters for the pin
 * view, error text, OK button and resend button taken from its layout. The code length comes from
 * the step's SMS status. Each pin change goes to enterCode, OK sends the current code, and the
 * resend button closes the dialog with a step.
 */
package ru.pelraro.id.ui.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import resources.Layouts
import ru.pelraro.id.databinding.MailIdDialogEnterCodeBinding
import ru.pelraro.id.ui.widgets.MailIdButton

internal class EnterCodeDialog : BaseCodeDialog() {

    /**
     * BIND attaches to the view inflated in onCreateView instead of inflating one, so this binding
     * and the lazy views below can only be read once that view exists.
     */
    private val binding by viewBinding<MailIdDialogEnterCodeBinding>(CreateMethod.BIND)

    private val pinCode by lazy { binding.pinCodeView }
    private val errorText: TextView by lazy { binding.dialogEnterCodeError }
    private val okButton: MailIdButton by lazy { binding.dialogEnterCodeOk }
    private val resendButton by lazy { binding.confirmButton }

    override fun getCodeLength(): Int =
        step.sendSmsStatus.codeLength

    override fun setCodeText(code: String) {
        binding.pinCodeView.text = code
    }

    override fun getActionView(): View = pinCode

    override fun getErrorView(): TextView = errorText

    override fun getSecondaryView(): View = resendButton

    override fun getSubmitButton(): MailIdButton = okButton

    // Allowed only if no call dialog was opened after the last code dialog.
    override fun isRetryAllowed(): Boolean = parentFragmentManager.fragments
        .takeLastWhile { it !is EnterCodeDialog }
        .none { it is CallUIDialog }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(Layouts.mail_id_dialog_enter_code, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) = with(binding) {
        super.onViewCreated(view, savedInstanceState)
        // The length is copied from the step before setup() runs. For example, a codeLength of 6
        // sets the pin view's length to 6.
        pinCodeView.length = getCodeLength()
        pinCodeView.setup()
        pinCodeView.addListener(::enterCode)

        dialogEnterCodeOk.setOnClickListener { sendCurrentCode() }
        confirmButton.setOnClickListener { closeWithStep(view) }
    }

    companion object
}
