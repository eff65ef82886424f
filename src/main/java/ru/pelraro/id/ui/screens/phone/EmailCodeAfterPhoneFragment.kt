/*
 * Runs the email confirmation code screen that follows phone authentication, reporting each user
 * action to the analytics listener after the base fragment handles it. Submitting here does not
 * check a typed code. Instead it asks the email view model to switch to SMS. While that gotoSms
 * flag is set, input and primary actions are disabled and the secondary button shows progress.
 * Steps from the phone auth interactor decide the outcome: a ready step finishes with a phone-type
 * success, while phone-code and account-selection steps navigate onward with the step as the
 * "step" argument.
 */
package ru.pelraro.id.ui.screens.phone

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import ru.pelraro.id.core.MailId
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.pelraro.id.R
import ru.pelraro.id.core.config.analytics.AnalyticsTracker
import ru.pelraro.id.databinding.MailIdFragmentEnterEmailCodeBinding
import ru.pelraro.id.interactor.PhoneAuthInteractor
import ru.pelraro.id.models.authresult.AuthSuccess
import ru.pelraro.id.models.authresult.MailIdAuthType
import ru.pelraro.id.models.oauth.TestUser
import ru.pelraro.id.presentation.phone.BaseEnterCodeVM
import ru.pelraro.id.presentation.phone.EnterEmailCodeVM
import ru.pelraro.id.presentation.phone.common.processPhoneErrors
import ru.pelraro.id.presentation.phone.common.watchErrorDialog

internal class EmailCodeAfterPhoneFragment: BaseEnterEmailCodeFragment() {

    private val binding by viewBinding<MailIdFragmentEnterEmailCodeBinding>()

    /**
     * Lazy because getString needs the fragment attached to a context, so the text is resolved on
     * first use rather than at construction.
     */
    private val enterText by lazy { getString(R.string.mail_id_enter_confirmation_code_activate_cloud_button) }
    private val headerTitle: String by lazy { getString(R.string.mail_id_enter_confirmation_description_cloud) }

    /**
     * Set from the arguments in onViewCreated and handed to gotoSms on submit. It stays null when
     * the argument is absent or is not a TestUser.
     */
    private var testUser: TestUser? = null

    /**
     * The non-null assertion throws NullPointerException if the email view model has not yet
     * posted a state.
     */
    private val emailState: EnterEmailCodeVM.EmailCodeState
        get() = emailViewModel.liveData.value!!

    override fun getEnterButtonText(): CharSequence = enterText

    override fun onEnterClicked() {
        super.onEnterClicked()
        AnalyticsTracker.listener.emailCodeAfterPhoneEnterClicked()
    }

    override fun onResendClicked() {
        super.onResendClicked()
        AnalyticsTracker.listener.emailCodeAfterPhoneResendClicked()
    }

    override fun onStateChanged(state: BaseEnterCodeVM.State) {
        // The SMS switch overrides the base state: a state with buttonActive true still leaves
        // submit disabled while gotoSms is true.
        codeInput.isEnabled = !state.wait && !emailState.emailScreenState.gotoSms
        submitButton.isEnabled = state.buttonActive && !emailState.emailScreenState.gotoSms
    }

    override fun submitCode() {
        // This override does not read the entered code. It requests the move to SMS, carrying the
        // test user if one was passed.
        emailViewModel.gotoSms(testUser)
    }

    override fun onStateBound(state: EnterEmailCodeVM.EmailCodeState) {
        binding.run {
            // The base binding runs first, then the button states are overwritten from gotoSms.
            super.onStateBound(state)
            val enabled = state.emailScreenState.gotoSms.not()
            secondaryButton.setProgressed(!enabled)
            primaryButton.isEnabled = enabled
        }
    }

    override fun onBeforeSend() {
        super.onBeforeSend()
        AnalyticsTracker.listener.emailCodeAfterPhoneSent()
    }

    override fun showError(throwable: Throwable) {
        super.showError(throwable)
        AnalyticsTracker.listener.emailCodeAfterPhoneError(throwable)
    }

    override fun onStepChanged(step: PhoneAuthInteractor.Step) {
        when(step) {
            is PhoneAuthInteractor.Step.Ready -> {
                AnalyticsTracker.listener.emailCodeAfterPhoneSuccess()
                // The expiry, access token and refresh token from the response form the success
                // result, tagged PH with null as the last field.
                MailId.finishWithResult(
                    requireActivity(),
                    AuthSuccess(
                        step.authResp.expires,
                        step.authResp.accessToken,
                        step.authResp.refreshToken,
                        MailIdAuthType.PH,
                        null
                    )
                )
            }
            // Phone entry and the email and cloud steps need no action on this screen.
            PhoneAuthInteractor.Step.EnterPhone -> Unit
            is PhoneAuthInteractor.Step.CheckPhoneCode -> findNavController().navigate(
                R.id.action_enterEmailCodeFragment_to_enterPhoneCodeFragment,
                bundleOf("step" to step)
            )
            is PhoneAuthInteractor.Step.GotoEmailAuth -> Unit
            is PhoneAuthInteractor.Step.CheckEmailCode -> Unit
            is PhoneAuthInteractor.Step.CreateCloud -> Unit
            is PhoneAuthInteractor.Step.SelectAccount -> {
                // The step travels as the "step" argument so the account chooser can continue the
                // flow.
                findNavController().navigate(
                    R.id.action_enterPhoneFragment_to_chooseAccountFragment,
                    bundleOf("step" to step)
                )
                findNavController().popBackStack()
            }
        }
    }

    override fun getHeaderText(): String {
        return headerTitle
    }

    /**
     * Returns the screen name, not a phone number.
     */
    override val phone: String get() = getScreenName()

    fun getScreenName(): String {
        return "checkEmailAP"
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 32007 delivers the next step, 32008 an error
        when(requestCode) {
            32007 -> {
                // Requires non-null result data with a serializable "step" extra, since null data
                // throws here.
                findNavController().navigate(R.id.action_enterEmailCodeFragment_to_enterPhoneCodeFragment, bundleOf("step" to data!!.getSerializableExtra("step")))
            }
            32008 -> {
                val screenName = getScreenName()
                // The error goes to the shared phone error handler together with this screen's
                // name and the base view model.
                processPhoneErrors(screenName, data!!.getSerializableExtra("error") as Throwable, viewModel)
            }
        }
    }

    override fun onViewCreated(v: View, saved: Bundle?) {
        super.onViewCreated(v, saved)
        // saved is null only on first creation, so recreating the view after a configuration
        // change does not log the shown event again.
        if (saved == null) {
            AnalyticsTracker.listener.emailCodeAfterPhoneShown()
        }
        testUser = arguments?.getSerializable("testUser") as? TestUser
        watchErrorDialog(R.id.enterPhoneFragment)
    }
}
