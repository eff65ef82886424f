/*
 * Runs the code-entry step of call verification on top of BaseCodeDialog. The getters give the
 * base class its code field, submit button, secondary button and error view, and the code length
 * comes from the step's waitCall data. Each change the user types goes to enterCode. Finishing the
 * code or pressing OK sends it with sendCurrentCode, and the decline button leaves through
 * closeWithStep.
 */
package ru.pelraro.id.ui.dialogs

import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import app.res.ids2.LayoutIds
import res.PluralIds
import ru.pelraro.id.databinding.MailIdDialogCallUiBinding

internal class CallUIDialog : BaseCodeDialog() {

    private val binding: MailIdDialogCallUiBinding by viewBinding(CreateMethod.BIND)

    private val numberView by lazy { binding.dialogCalluiNumber }
    /**
     * Renames the lazy getter on the JVM, because a property named errorView would otherwise
     * compile to getErrorView() and clash with the override below.
     */
    @get:JvmName("errorViewLazy")
    private val errorView by lazy { binding.dialogCalluiError }
    private val okButton by lazy { binding.dialogCalluiOk }
    private val actionButton by lazy { binding.declineButton }

    override fun getActionView() =
        numberView

    override fun getSubmitButton() =
        okButton

    override fun getSecondaryView() =
        actionButton

    override fun getErrorView() =
        errorView

    private fun onDismissClick(view: View) {
        sendCurrentCode()
    }

    /**
     * Bound to the decline button, which closes the dialog with the current step.
     */
    private fun onSubmitClick(view: View) {
        closeWithStep(view)
    }

    private fun onCodeTyped(code: String) {
        enterCode(code)
    }

    private fun onCodeCompleted(code: String) {
        sendCurrentCode()
    }

    override fun setCodeText(text: String) {
        getActionView().setCode(text)
    }

    /**
     * Requires step.waitCall to be non-null; otherwise the !! throws NullPointerException.
     */
    override fun getCodeLength(): Int =
        step.waitCall!!.codeLength

    override fun isRetryAllowed(): Boolean {
        val fragments = parentFragmentManager.fragments
        // Checks only the fragments added after the newest CallUIDialog. For example, [X,
        // CallUIDialog, EnterCodeDialog] gives subList(2, 3) and returns false. If there is no
        // CallUIDialog at all, every fragment is checked.
        val lastIndex = fragments.indexOfLast { it is CallUIDialog }
        val currentFragments = if (lastIndex == -1) fragments else fragments.subList(lastIndex + 1, fragments.size)
        return currentFragments.none { it is EnterCodeDialog }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // The view returned by super is dropped, and the binding delegate binds to this inflated
        // view instead.
        return inflater.inflate(LayoutIds.dialogCallUi, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        with(binding) {
            super.onViewCreated(view, savedInstanceState)

            // Sets the code field's size and uses the same length as both the plural quantity and
            // the format argument of the timer text.
            dialogCalluiNumber.numbers = getCodeLength()
            dialogCalluiNumber.requestFocus()
            timerText.text = Html.fromHtml(resources.getQuantityString(PluralIds.mail_id_call_ui_timer_text, getCodeLength(), getCodeLength()))

            dialogCalluiNumber.setCodeChangeListener(::onCodeTyped)
            dialogCalluiNumber.setSubmitListener(::onCodeCompleted)

            dialogCalluiOk.setOnClickListener(::onDismissClick)
            declineButton.setOnClickListener(::onSubmitClick)
        }
    }

    companion object

}
