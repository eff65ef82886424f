/*
 * Drives the screen where the user types a one-time code, with OAuthCodeViewModel holding the
 * flow's state and emitting events. On first creation it seeds the view model and the pin field
 * from navigation arguments, then observes view state and events for the view's lifetime. Every
 * state change goes through refreshState, which syncs progress, stores the resend timeout, and
 * re-renders the hint and resend button. Submitting either sends the code or routes to the captcha
 * screen, and events lead to the captcha or password screens or finish the flow with success. The
 * resend control resends directly in TOTP mode, or opens a dialog whose retry result comes back
 * through onActivityResult.
 */
package ru.pelraro.id.ui.screens.email

import android.app.Application
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.SavedStateViewModelFactory
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.fragment.app.Fragment
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import java.util.Date
import app.auth.ui.BaseFragment
import app.auth.ui.ErrorHandler
import input.KeyboardHelper
import ru.pelraro.cloud.utils.KeyboardUtils
import logs.Logger2
import result.AuthResultLauncher
import ru.pelraro.cloud.R
import ru.pelraro.id.core.MailId
import ru.pelraro.id.core.OAuthException
import ru.pelraro.id.core.RequestTimeoutStorage
import ru.pelraro.id.core.config.analytics.AnalyticsTracker
import ru.pelraro.id.databinding.MailIdFragmentEmailCodeBinding
import ru.pelraro.id.models.authresult.MailIdAuthType
import ru.pelraro.id.models.oauth.OAuthEvent
import ru.pelraro.id.models.oauth.OAuthStep
import ru.pelraro.id.presentation.oauth.OAuthCodeViewModel
import ru.pelraro.id.ui.dialogs.BaseItemsDialog
import ru.pelraro.id.ui.dialogs.BasicOptionsDialog
import ru.pelraro.id.ui.dialogs.ItemsDialog
import ru.pelraro.id.ui.widgets.recycler.Delay

class EmailCodeFragment : BaseFragment(R.layout.mail_id_fragment_email_code) {

    /**
     * CreateMethod.BIND binds to the view already inflated from the layout passed to BaseFragment,
     * rather than inflating a new one.
     */
    private val binding: MailIdFragmentEmailCodeBinding by viewBinding(CreateMethod.BIND)
    private val args by navArgs<EmailCodeFragmentArgs2>()
    /**
     * Assigned in onActivityCreated, which also registers every listener and observer that reads
     * it.
     */
    private lateinit var viewModel: OAuthCodeViewModel

    /**
     * Can be null; submitCode logs and stops in that case.
     */
    private val code: String?
        get() = binding.pinCode.text

    private val isCheckboxChecked: Boolean
        get() = binding.toggle.isChecked

    override fun getTargetViewId(): Int? {
        return R.id.mail_id_target_view
    }

    override fun getKeyboardAnchor(): View {
        return binding.fragmentEmailCodeBottomSpace
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        val binding = binding
        super.onActivityCreated(savedInstanceState)

        // Null only on first creation, so this analytics call and the seeding below are skipped
        // after a recreation.
        if (savedInstanceState == null) {
            AnalyticsTracker.listener.onBackClicked()
        }

        val application = context?.applicationContext as Application
        // The factory uses this fragment as the saved-state owner with no default arguments;
        // ViewModelProvider on this fragment's viewModelStore returns the same instance across
        // recreation.
        val factory = SavedStateViewModelFactory(application, this, null)
        viewModel = ViewModelProvider(viewModelStore, factory).get(OAuthCodeViewModel::class.java)

        if (savedInstanceState == null) {
            binding.pinCode.text = args.code
            // Runs before refreshState, so the first render already reflects the navigation step
            // and captcha error.
            viewModel.setArgs(args.step, args.captchaError)
            KeyboardUtils.showKeyboard(binding.pinCode.editText)
        }

        binding.iconImage.setImageResource(MailId.config.logoResId())
        binding.pinCode.length = viewModel.codeLength

        KeyboardHelper.attachSubmitOnDone(binding.pinCode.editText, binding.fragmentEmailCodeLogin)

        binding.fragmentEmailCodeNotReceive.setOnClickListener { onResendClick() }
        binding.fragmentEmailCodeLogin.setOnClickListener { onSubmitClick() }
        binding.headerImage.setOnClickListener { onBackClick() }

        // Observers are bound to viewLifecycleOwner, so they are removed when the view is
        // destroyed; any state emission triggers a full re-render.
        viewModel.viewLiveState.observe(viewLifecycleOwner) { onViewStateChanged() }
        viewModel.viewLiveEvent.observe(viewLifecycleOwner) { onEventReceived(it) }

        // Renders the current state at once instead of waiting for the first LiveData delivery.
        refreshState()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The resend dialogs report back here; only a result that BaseItemsDialog accepts as a
        // retry triggers a resend.
        if (BaseItemsDialog.isRetryResult(requestCode, resultCode, data)) {
            AnalyticsTracker.listener.onFlowCancelled()
            resendCode()
        }
    }

    private fun onBackClick() {
        findNavController().navigateUp()
    }

    private fun onSubmitClick() {
        AnalyticsTracker.listener.onClose()
        submitCode()
    }

    /**
     * Chooses by mode: TOTP resends directly, call UI opens BasicOptionsDialog, and any other mode
     * opens ItemsDialog.
     */
    private fun onResendClick() {
        if (viewModel.isTotp()) {
            AnalyticsTracker.listener.onCodeEntered()
            resendCode()
        } else if (viewModel.isCallUI()) {
            AnalyticsTracker.listener.onTimeoutSet(RequestTimeoutStorage.getRemainingTimeout())

            val fragmentManager = childFragmentManager
            // Delay is built from the current epoch milliseconds and the remaining timeout from
            // RequestTimeoutStorage.
            val delay = Delay(Date().time, RequestTimeoutStorage.getRemainingTimeout())
            val currentState = emptyMap<String, Any?>()
            val dialog: BaseItemsDialog = BasicOptionsDialog::class.java.newInstance()
            dialog.show(fragmentManager, BasicOptionsDialog::class.java.name)
            dialog.arguments = bundleOf("delayKey" to delay, "currentState" to currentState)
        } else {
            AnalyticsTracker.listener.onTimeoutSet(RequestTimeoutStorage.getRemainingTimeout())

            val fragmentManager = childFragmentManager
            val delay = Delay(Date().time, RequestTimeoutStorage.getRemainingTimeout())
            val currentState = emptyMap<String, Any?>()
            val dialog: BaseItemsDialog = ItemsDialog::class.java.newInstance()
            dialog.show(fragmentManager, ItemsDialog::class.java.name)
            dialog.arguments = bundleOf("delayKey" to delay, "currentState" to currentState)
        }
    }

    private fun resendCode() {
        // Resends to the email and tsaToken held by the view model, then sets the send-SMS flag.
        viewModel.resendCode(viewModel.email, viewModel.tsaToken)
        viewModel.setSendSms(true)
    }

    private fun submitCode() {
        val code = code
        if (code == null) {
            Logger2.warn(TAG, "code == null")
            return
        }

        // A non-null captchaUrl means a captcha must be solved first, so the code is not sent
        // here; the current enterCode goes to the captcha route via handleEvent.
        if (viewModel.captchaUrl != null) {
            val enterCode = viewModel.enterCode
            handleEvent(OAuthEvent.OpenCaptcha(enterCode))
        } else {
            // Sends the typed code together with the toggle's checked state.
            viewModel.sendCode(code, isCheckboxChecked)
        }
    }

    private fun refreshState() {
        // While in progress, the button shows its progressed state and the pin input is disabled.
        binding.fragmentEmailCodeLogin.setProgressed(viewModel.isProgress)
        binding.pinCode.isEnabled = !viewModel.isProgress

        val enterCode = viewModel.enterCode
        // Both values must be present. timeOut is multiplied by 1000 before saving, so 60 is
        // stored as 60000 along with its start time.
        if (enterCode.timeOut != null && enterCode.timeOutStartTime != null) {
            RequestTimeoutStorage.saveTimeout(
                enterCode.timeOut!!.toLong() * 1000,
                enterCode.timeOutStartTime!!
            )
        }
        updateHint()
        updateResendButton()
    }

    private fun showError(throwable: Throwable) {
        val binding = binding
        val email = args.step.email

        // Error code 17 is shown as a wrong code in the title. The captcha variant is used when
        // this screen was opened with a captchaError. Other OAuth errors and all other throwables
        // go to ErrorHandler.
        if (throwable is OAuthException) {
            if (throwable.error.errorCode == 17) {
                if (args.captchaError != null) {
                    AnalyticsTracker.listener.onEmailCaptchaError(email, throwable)
                    binding.titleText.setText(R.string.mail_id_captcha_wrong_code)
                } else {
                    AnalyticsTracker.listener.onEmailCodeError(email, throwable)
                    binding.titleText.setText(R.string.mail_id_wrong_code)
                }
            } else {
                AnalyticsTracker.listener.onOtherEmailError(email, throwable)
                // The cast makes the call resolve to ErrorHandler's Fragment extension. Otherwise
                // this class's own private showError, as a member, would win and call itself.
                with(ErrorHandler) { (this@EmailCodeFragment as Fragment).showError(throwable) }
            }
        } else {
            AnalyticsTracker.listener.onOtherEmailError(email, throwable)
            with(ErrorHandler) { (this@EmailCodeFragment as Fragment).showError(throwable) }
        }
    }

    private fun onViewStateChanged() {
        refreshState()
    }

    private fun onEventReceived(event: OAuthEvent) {
        handleEvent(event)
    }

    private fun handleEvent(event: OAuthEvent) {
        // Only the first four event types act here; the rest are matched and ignored.
        when (event) {
            is OAuthEvent.Error -> {
                showError(event.error)
            }
            is OAuthEvent.OpenCaptcha -> {
                AnalyticsTracker.listener.onLogout()
                val code = code!!

                val oldEnterCode: OAuthStep.EnterCode = event.enterCode
                // Copies the step with the view model's captchaUrl, so the captcha screen receives
                // the URL along with the typed code and checkbox state.
                val enterCode = oldEnterCode.copy(captchaUrl = viewModel.captchaUrl)

                val directions = EmailCodeFragmentDirections.actionEmailCodeFragmentToEmailCaptchaFragment(code, enterCode, isCheckboxChecked)
                findNavController().navigate(directions)
            }
            is OAuthEvent.OpenPassword -> {
                AnalyticsTracker.listener.onLogoutError()
                val directions = EmailCodeFragmentDirections.actionEmailCodeFragmentToEmailPasswordFragment(event.enterPassword.email)
                findNavController().navigate(directions)
            }
            is OAuthEvent.OAuthSuccess -> {
                AnalyticsTracker.listener.onAccountSwitched()
                // Ends the activity with the success payload, tagged as MAIL authentication.
                AuthResultLauncher.finishWithSuccess(requireActivity(), event.success, MailIdAuthType.MAIL)
            }
            is OAuthEvent.OpenErrorDialog -> {
                Unit
            }
            is OAuthEvent.ExternalOAuth -> {
                Unit
            }
            is OAuthEvent.ReCaptcha -> {
                Unit
            }
            is OAuthEvent.OpenCode -> {
                Unit
            }
            is OAuthEvent.LudwigCaptcha -> {
                Unit
            }
            is OAuthEvent.OpenRateLimitDialog -> {
                Unit
            }
        }
    }

    private fun updateHint() {
        // TOTP takes priority over call UI. The call hint is formatted with codeLength as text,
        // for example 6 becomes "6".
        val hint: String = when {
            viewModel.isTotp() -> getString(R.string.mail_id_totp_hint)
            viewModel.isCallUI() -> getString(R.string.mail_id_code_sent_call_format, viewModel.codeLength.toString())
            else -> getString(R.string.mail_id_code_sent_hint)
        }
        binding.subtitleText.text = hint
    }

    private fun updateResendButton() {
        // Only-TOTP hides the button. While SMS sending is in progress, the button is disabled and
        // shows the sending text. Otherwise its label follows the same TOTP, call and default
        // priority as the hint, and it is enabled again.
        if (viewModel.isOnlyTotp()) {
            binding.fragmentEmailCodeNotReceive.visibility = View.GONE
        } else if (viewModel.isProgressSendSmsProgress) {
            binding.fragmentEmailCodeNotReceive.isEnabled = false
            binding.fragmentEmailCodeNotReceive.text = getString(R.string.mail_id_sending_sms)
        } else {
            binding.fragmentEmailCodeNotReceive.text = getString(
                when {
                    viewModel.isTotp() -> R.string.mail_id_totp_button
                    viewModel.isCallUI() -> R.string.mail_id_call_button
                    else -> R.string.mail_id_resend_code
                }
            )
            binding.fragmentEmailCodeNotReceive.isEnabled = true
        }
    }

    companion object {
        /**
         * Prefix for this screen's Logger2 messages.
         */
        private const val TAG = "[EmailCodeFragment]"
    }
}
