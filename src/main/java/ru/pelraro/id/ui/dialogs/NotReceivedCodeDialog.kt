/*
 * Base bottom sheet for the not-received-code screens. Subclasses supply the list items and
 * whether the password button shows, and this class inflates the layout, runs a resend countdown
 * and turns button clicks into results for the caller. The countdown runs between onStart and
 * onStop, using the Delay passed in the arguments under "delayKey". A resend click forwards result
 * 1 and a password-button click forwards result 2, both with request code 32006. The companion's
 * handleResult decodes them and either calls back or navigates.
 */
package ru.pelraro.id.ui.dialogs

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.mailid.dialogs.attachShader
import app.mailid.dialogs.forwardResultAndRemove
import androidx.navigation.fragment.NavHostFragment as NavigationExtensions
import app.res.ids2.ResourceIdConstants
import resources.LayoutIds
import resources.StringIds
import ru.pelraro.id.databinding.MailIdDialogNotReceivedCodeBinding
import ru.pelraro.id.ui.widgets.recycler.Delay
import ru.pelraro.id.ui.widgets.recycler.HeadMessageItem
import ru.pelraro.id.ui.widgets.recycler.RecyclerItem
import ru.pelraro.id.ui.widgets.recycler.ResendTimer
import view.utils.expandBottomSheetOnLayout
import view.utils.fixWidthOnLayout

internal abstract class NotReceivedCodeDialog : BottomSheetDialogFragment(){
    private val binding by viewBinding<MailIdDialogNotReceivedCodeBinding>()
    /**
     * Keeps the resend button disabled while counting, shows the remaining value on each tick, and
     * re-enables the button with the plain resend text when time runs out.
     */
    private val delayer = ResendTimer(
        onTimeIsUp = {
            binding.mailIdFragmentNotReceivedCodeResendButton.isEnabled = true
            binding.mailIdFragmentNotReceivedCodeResendButton.text = getString(StringIds.resend_code)
        },
        onTimerTick = { binding.mailIdFragmentNotReceivedCodeResendButton.text = formatTimer(it.toInt()) },
        onTimerStart = { binding.mailIdFragmentNotReceivedCodeResendButton.isEnabled = false }
    )

    protected abstract val data: List<RecyclerItem>
    protected abstract val isPasswordButtonVisible: Boolean

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(LayoutIds.mail_id_dialog_not_received_code, container, false)
    }

    override fun onStart() {
        super.onStart()
        // The Delay argument is required: requireNotNull fails when it is missing or is not a
        // Delay. start is called on every onStart with the same argument value.
        val delay = arguments?.getSerializable("delayKey") as? Delay
        delayer.start(requireNotNull(delay))
    }

    override fun onStop() {
        super.onStop()
        // Stopping here keeps the timer from updating the button while the dialog is stopped.
        delayer.stop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        with(binding) {
            super.onViewCreated(view, savedInstanceState)
            // First read of data, which runs a subclass's lazy list builder now that the fragment
            // has a context.
            mailIdFragmentNotReceivedCodeContent.setData(data)
            view.expandBottomSheetOnLayout()
            view.fixWidthOnLayout()
            // The listener is never removed, so the shader is attached again on every global
            // layout pass.
            view.viewTreeObserver.addOnGlobalLayoutListener {
                onLayoutReady(this)
            }
            mailIdFragmentNotReceivedCodeResendButton.setOnClickListener(::onRetryClicked)
            mailIdFragmentNotReceivedCodeContentPasswordButton.isVisible = isPasswordButtonVisible
            // The password button leads to requestSupportCode, which forwards result 2 to the
            // caller.
            mailIdFragmentNotReceivedCodeContentPasswordButton.setOnClickListener(::onSupportClicked)
        }
    }

    private fun onLayoutReady(binding: MailIdDialogNotReceivedCodeBinding) {
        attachShader(
            binding.mailIdFragmentNotReceivedCodeContent,
            binding.mailIdFragmentNotReceivedCodeShader
        )
    }

    private fun onRetryClicked(it: View) {
        requestResendCode()
    }

    private fun onSupportClicked(it: View) {
        requestSupportCode()
    }

    /**
     * Returns null once the fragment is detached, because context is then null.
     */
    private fun formatTimer(time: Int) = context?.getString(StringIds.resend_code_timer, time)

    protected open fun requestSupportCode() {
        forwardResultAndRemove(32006, 2, null)
    }

    protected open fun requestResendCode() {
        forwardResultAndRemove(32006, 1, null)
    }

    companion object {

        /**
         * RESULT_FIRST_USER is 1, which matches the result sent by requestResendCode.
         */
        fun isResendResult(requestCode: Int, resultCode: Int, data: Intent?) =
            requestCode == 32006 && resultCode == Activity.RESULT_FIRST_USER && data == null

        /**
         * RESULT_CANCELED + 2 is 0 + 2 = 2, which matches the result sent by requestSupportCode.
         */
        fun isSupportResult(requestCode: Int, resultCode: Int, data: Intent?) =
            requestCode == 32006 && resultCode == Activity.RESULT_CANCELED + 2 && data == null

        fun handleResult(
            fragment: Fragment,
            requestCode: Int,
            resultCode: Int,
            data: Intent?,
            whereNavigate: Int,
            onResend: () -> Unit
        ) {
            // Other request codes, other results or non-null data do nothing.
            when {
                isResendResult(requestCode, resultCode, data) -> onResend()
                isSupportResult(requestCode, resultCode, data) -> {
                    // Pops back to the phone screen, or to the email screen when the phone screen is the target
                    val toSupport = when (whereNavigate) {
                        ResourceIdConstants.phoneAuth -> ResourceIdConstants.emailAuth
                        else -> ResourceIdConstants.phoneAuth
                    }
                    // The inclusive pop removes the chosen screen and everything above it. For
                    // example, whereNavigate = emailAuth pops phoneAuth, then opens emailAuth.
                    NavigationExtensions.findNavController(fragment).popBackStack(toSupport, true)
                    NavigationExtensions.findNavController(fragment).navigate(whereNavigate)
                }
            }
        }
    }
}
