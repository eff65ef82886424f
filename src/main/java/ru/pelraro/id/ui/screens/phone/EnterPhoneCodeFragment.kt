/*
 * Shows the screen where the user types a phone verification code and moves the sign-in flow on to
 * whatever step comes next. EnterPhoneCodeVM is built from the serialized "step" argument, and the
 * overridden properties hand its state and router LiveData, the views and the error text to
 * BaseEnterCodeFragment. Dialogs in the navigation graph report back through a shared
 * TransitionVM, and observeTransitions sorts each result by response code and source class.
 * Depending on the result, it resends the code, submits it, reopens a dialog or navigates
 * elsewhere. The "step" argument is the shared state: stepOf rereads it on every call, and
 * onStepChanged and transition results replace it through setStepArgument.
 */
package ru.pelraro.id.ui.screens.phone

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.pelraro.id.core.MailId
import res.R
import ru.pelraro.id.core.WrongCodeException
import ru.pelraro.id.core.config.analytics.AnalyticsTracker
import ru.pelraro.id.databinding.MailIdFragmentEnterPhoneCodeBinding
import ru.pelraro.id.interactor.PhoneAuthInteractor
import ru.pelraro.id.interactor.PhoneAuthInteractor.Service.CALL
import ru.pelraro.id.interactor.PhoneAuthInteractor.Service.SMS
import ru.pelraro.id.interactor.PhoneAuthInteractor.Step.CheckPhoneCode
import ru.pelraro.id.models.authresult.AuthSuccess
import ru.pelraro.id.models.authresult.MailIdAuthType
import ru.pelraro.id.models.oauth.SendSmsStatus
import ru.pelraro.id.presentation.phone.BaseEnterCodeVM
import ru.pelraro.id.presentation.phone.EnterPhoneCodeVM
import ru.pelraro.id.ui.dialogs.BaseCodeDialog
import ru.pelraro.id.ui.dialogs.BasicOptionsDialog
import ru.pelraro.id.ui.dialogs.CallUIDialog
import ru.pelraro.id.ui.dialogs.CodeReceiveTypeDialog
import ru.pelraro.id.ui.dialogs.CodeReceiveTypeDialog.DelayedItem
import ru.pelraro.id.ui.dialogs.ErrorDialog
import ru.pelraro.id.ui.dialogs.ExtendedOptionsDialog
import ru.pelraro.id.ui.widgets.MailIdButton
import ru.pelraro.id.ui.widgets.MailIdPinCode
import ru.pelraro.id.ui.widgets.recycler.Delay

internal class EnterPhoneCodeFragment : BaseEnterCodeFragment(R.layout.mail_id_fragment_enter_phone_code) {

    /**
     * Binds to the view the fragment has already inflated from the layout passed to the base
     * constructor, so it is usable only while that view exists.
     */
    private val binding: MailIdFragmentEnterPhoneCodeBinding by viewBinding(CreateMethod.BIND)
    /**
     * Lazy so the factory reads arguments and requireContext only when the view model is first
     * needed, after the fragment is attached.
     */
    private val phoneCodeVm: EnterPhoneCodeVM by lazy { createViewModel() }
    private val transitionVM: TransitionVM by lazy { createTransitionVM() }
    private val screenName = "enterPhoneCode"
    private val enterButton: MailIdButton by lazy { findEnterButton() }
    private val pinCode: MailIdPinCode by lazy { findPinCode() }
    private val resendButton: MailIdButton by lazy { findResendButton() }
    private val smallErrorView: TextView by lazy { findSmallErrorView() }
    @get:JvmName("defaultCodeLengthLazy")
    private val defaultCodeLength: Int by lazy { getDefaultCodeLength() }
    private val logo: ImageView by lazy { findLogoView() }
    private val liveState: LiveData<BaseEnterCodeVM.State> by lazy { findLiveState() }
    private val router: LiveData<PhoneAuthInteractor.Step> by lazy { findRouter() }
    private val enterCodeViewModel: BaseEnterCodeVM by lazy { findViewModel() }
    override fun getKeyboardAnchor(): View = binding.enterPhoneCodeInputBlock
    override val phone: String
        get() = screenName

    /**
     * Stays true until the first onResume, so the code input is focused automatically only once
     * per fragment instance.
     */
    private var resumePending = true

    private fun findEnterButton(): MailIdButton {
        return binding.enterPhoneCodeEnterButton
    }

    private fun findPinCode(): MailIdPinCode {
        return binding.enterPhoneCodePinCode
    }

    private fun findResendButton(): MailIdButton {
        return binding.secondButton
    }

    private fun findSmallErrorView(): TextView {
        return binding.enterPhoneCodeSmallError
    }

    private fun getDefaultCodeLength(): Int {
        // A string resource id, not a length; errorTextRes passes it on as the message for a wrong
        // code.
        return R.string.mail_id_enter_code_error
    }

    private fun getSendSmsStatus(step: PhoneAuthInteractor.Step): SendSmsStatus {
        // Hard cast: passing any step other than CheckPhoneCode throws ClassCastException.
        return (step as PhoneAuthInteractor.Step.CheckPhoneCode).sendSmsStatus
    }

    private fun findLogoView(): ImageView {
        return binding.enterPhoneCodeLogo
    }

    private fun findLiveState(): LiveData<BaseEnterCodeVM.State> {
        return phoneCodeVm.liveState
    }

    private fun findRouter(): LiveData<PhoneAuthInteractor.Step> {
        return phoneCodeVm.router
    }

    override val viewModel: BaseEnterCodeVM get() {
        return enterCodeViewModel
    }

    private fun createViewModel(): EnterPhoneCodeVM {
        // The factory runs only when the fragment's ViewModelStore has no EnterPhoneCodeVM yet, so
        // a recreated view reuses the existing instance and its interactor.
        val factoryProducer: () -> ViewModelProvider.Factory = {
            object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    // Fails fast with IllegalArgumentException when "step" is missing or is not a
                    // CheckPhoneCode, before an interactor is created.
                    requireNotNull(arguments?.getSerializable("step") as? PhoneAuthInteractor.Step.CheckPhoneCode)
                    return EnterPhoneCodeVM(
                        interactor = PhoneAuthInteractor.create(requireContext().applicationContext as Application, stepOf()),
                        step = stepOf()
                    ) as T
                }
            }
        }

        return viewModels<EnterPhoneCodeVM>(factoryProducer = factoryProducer).value
    }

    private fun stepOf(): PhoneAuthInteractor.Step.CheckPhoneCode {
        // Reads the argument on every call instead of caching it, so callers see the latest step
        // stored in the arguments.
        return arguments?.getSerializable("step") as PhoneAuthInteractor.Step.CheckPhoneCode
    }

    override val submitButton: MailIdButton get() {
        return enterButton
    }

    override val codeInput: MailIdPinCode get() {
        return pinCode
    }

    override val stateLiveData: LiveData<BaseEnterCodeVM.State> get() {
        return liveState
    }

    override fun onStepChanged(step: PhoneAuthInteractor.Step) {
        // A repeated CheckPhoneCode means a new code was requested; any open call dialog is closed
        // unless the new service is CALL, and the step replaces the "step" argument.
        if (step is PhoneAuthInteractor.Step.CheckPhoneCode) {
            if (step.service != PhoneAuthInteractor.Service.CALL) {
                popCallDialog()
            }
            setStepArgument(step)
            return
        }

        // Ready ends the flow: the tokens from authResp are returned to the activity as an
        // AuthSuccess of type PH.
        if (step is PhoneAuthInteractor.Step.Ready) {
            AnalyticsTracker.listener.onFinished()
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
        } else if (step is PhoneAuthInteractor.Step.SelectAccount) {
            AnalyticsTracker.listener.onCountReset()
            // The next destination receives the step under the same "step" key that this fragment
            // reads.
            findNavController().navigate(R.id.action_phoneCodeFragment_to_selectAccountFragment, bundleOf("step" to step))
        } else if (step is PhoneAuthInteractor.Step.CreateCloud) {
            AnalyticsTracker.listener.onAuthRetry()
            findNavController().navigate(R.id.action_phoneCodeFragment_to_emailPasswordFragment, bundleOf("step" to step))
        } else {
            // Any other step type is not expected here and raises an exception.
            throw IllegalArgumentException()
        }
    }

    override fun getCodeLength(step: PhoneAuthInteractor.Step): Int {
        // A CALL step with waitCall present uses the call's code length (for example 4). An SMS
        // step, or a CALL step whose waitCall is null, falls back to sendSmsStatus.codeLength,
        // which throws if the step is not a CheckPhoneCode.
        return (step as? CheckPhoneCode)?.takeIf { it.service == CALL }?.waitCall?.codeLength ?: getSendSmsStatus(step).codeLength
    }

    override val errorView: TextView
        get() = smallErrorView
    override val errorTextRes: Int
        get() = defaultCodeLength
    override val stepLiveData: LiveData<PhoneAuthInteractor.Step>
        get() = router
    override val logoView: ImageView
        get() = logo

    /**
     * Lists SMS first and then CALL, with an empty Delay when the step has no call data.
     */
    private fun buildDelayedItems(step: CheckPhoneCode): List<DelayedItem> {
        step.sendSmsStatus.smsDelay.toString()
        step.waitCall.toString()
        return listOf(
            DelayedItem(SMS, step.sendSmsStatus.smsDelay),
            DelayedItem(CALL, step.waitCall?.callDelay ?: Delay())
        )
    }

    private fun observeTransitions() {
        transitionVM.getResults().observe(viewLifecycleOwner, { result ->
            if (result.response == 32010) {
                val value = result.data!!.getSerializable("step") as CheckPhoneCode
                setStepArgument(value)
                CodeReceiveTypeDialog.openDialog(
                    findNavController(),
                    buildDelayedItems(value),
                    value
                )
            } else if (CodeReceiveTypeDialog.parseServiceResult(result.response, Activity.RESULT_OK, result.data) != null) {
                codeInput.postDelayed({ codeInput.focusEditText() }, 500L)
                // parseServiceResult was already checked non-null in the condition, so the second
                // call is asserted.
                phoneCodeVm.resendCode(CodeReceiveTypeDialog.parseServiceResult(result.response, Activity.RESULT_OK, result.data)!!)
            } else if (result.response == BaseCodeDialog.REQUEST_CODE) {
                val it: Bundle? = result.data
                val dialogResult: BaseCodeDialog.DialogResult = it?.getSerializable("result") as BaseCodeDialog.DialogResult
                dialogResult.resultStep?.let(::onStepChanged)
                if (dialogResult.error != null) {
                    handleError(dialogResult.error, stepOf())
                }
            } else if (result.response == 32009) {
                // Response 32009 submits the code string delivered in the result bundle.
                phoneCodeVm.send(result.data!!.getString("code"))
            } else if (result.response == 32003) {
                // Response 32003 opens an options dialog with the SMS delay and the view model's
                // support report as arguments.
                val delayKey = getSendSmsStatus(stepOf()).smsDelay
                val currentState = viewModel.supportReport()
                when (stepOf().service) {
                    // CALL steps get the basic options dialog; every other service gets the
                    // extended one.
                    CALL -> {
                        val dialog = BasicOptionsDialog::class.java.newInstance()
                        dialog.show(parentFragmentManager, BasicOptionsDialog::class.java.name)
                        dialog.arguments = bundleOf("delayKey" to delayKey, "currentState" to currentState)
                    }
                    else -> {
                        val dialog = ExtendedOptionsDialog::class.java.newInstance()
                        dialog.show(parentFragmentManager, ExtendedOptionsDialog::class.java.name)
                        dialog.arguments = bundleOf("delayKey" to delayKey, "currentState" to currentState)
                    }
                }
            } else if (ErrorDialog.matchesResult(result.where, result.response)) {
                // An error-dialog result returns to the phone-entry screen and keeps it on the
                // stack.
                findNavController().popBackStack(R.id.enterPhoneFragment, false)
            } else if (result.where == ExtendedOptionsDialog::class.java) {
                when (result.response) {
                    // Extended-options response 1 resends the code through the INITIAL service,
                    // and 2 restarts phone entry; other responses are ignored.
                    1 -> phoneCodeVm.resendCode(PhoneAuthInteractor.Service.INITIAL)
                    2 -> {
                        // Popping inclusively and then navigating creates a new phone-entry screen
                        // instead of returning to the old one.
                        findNavController().popBackStack(R.id.enterPhoneFragment, true)
                        findNavController().navigate(R.id.action_startFragment_to_enterPhoneFragment)
                    }
                }
            }
        })
    }

    private fun showCodeReceiveTypeDialog(v: View) {
        AnalyticsTracker.listener.onLoadingFailed()
        val value = stepOf()
        // Unlike buildDelayedItems, this lists CALL before SMS and uses Delay(0, 0) when the step
        // has no call data.
        CodeReceiveTypeDialog.openDialog(
            findNavController(),
            listOf(
                DelayedItem(CALL, value.waitCall?.callDelay ?: Delay(0, 0)),
                DelayedItem(SMS, getSendSmsStatus(value).smsDelay)
            ),
            stepOf()
        )
    }

    override fun onBeforeSend() {
        // Base behaviour runs before the submit event is tracked.
        super.onBeforeSend()
        AnalyticsTracker.listener.onSubmitted()
    }

    override fun onResume() {
        super.onResume()
        if (resumePending) {
            codeInput.focusEditText()
            resumePending = false
        }
    }

    private fun findViewModel(): EnterPhoneCodeVM {
        return phoneCodeVm
    }

    /**
     * A wrong-code error stays hidden while a CallUIDialog is among the parent manager's
     * fragments, even if the base class would show it.
     */
    override fun shouldShowErrorOnWrongCode(): Boolean {
        return super.shouldShowErrorOnWrongCode() && parentFragmentManager.fragments.find { it is CallUIDialog } == null
    }

    override fun showError(t: Throwable) {
        // Base error display runs first; analytics then records WrongCodeException separately and
        // reports every other error with its simple class name, such as "IOException".
        super.showError(t)
        when (t) {
            is WrongCodeException -> {
                AnalyticsTracker.listener.onSocialLoginError(t)
            }
            else -> {
                AnalyticsTracker.listener.onNamedError(t, t.javaClass.simpleName)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        // The same 32009 code handled in observeTransitions also arrives here as an activity
        // result; only RESULT_OK with a "code" extra is submitted, and everything else goes to the
        // base class.
        if (requestCode == 32009 && resultCode == Activity.RESULT_OK) {
            phoneCodeVm.send(data!!.getStringExtra("code"))
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A null savedInstanceState means this is the first creation, so the event is not repeated
        // after recreation.
        if (savedInstanceState == null) {
            AnalyticsTracker.listener.onTermsShown()
        }
        // Starts observing before the click listeners are attached, so results posted to the
        // shared TransitionVM are dispatched from view creation onward.
        observeTransitions()
        // The hint and the second button depend on the service. For CALL, the hint is formatted
        // with the call's code length (for example "4"), and for services other than SMS and CALL
        // the button keeps its layout text.
        when (stepOf().service) {
            SMS -> {
                binding.secondTextView.text = resources.getString(R.string.mail_id_enter_code_sms_hint)
                binding.secondButton.setText(resources.getString(R.string.mail_id_receive_via_call))
            }
            CALL -> {
                binding.secondTextView.text = resources.getString(
                    R.string.mail_id_enter_code_call_hint,
                    stepOf().waitCall?.codeLength.toString()
                )
                binding.secondButton.setText(resources.getString(R.string.mail_id_receive_via_sms))
                AnalyticsTracker.listener.onDeny()
            }
            else -> {
                binding.secondTextView.text = resources.getString(R.string.mail_id_enter_code_sms_hint)
            }
        }
        binding.secondButton.setOnClickListener(::showCodeReceiveTypeDialog)
        // Pops the activity's support fragment manager back stack, not the navigation controller.
        binding.secondImageView.setOnClickListener {
            requireActivity().supportFragmentManager.popBackStack()
        }
    }

    private fun popCallDialog() {
        // Pops one navigation destination at most, and only when a CallUIDialog is among the
        // parent manager's fragments.
        for (fragment in parentFragmentManager.fragments) {
            if (fragment is CallUIDialog) {
                findNavController().popBackStack()
                break
            }
        }
    }

    private fun createTransitionVM(): TransitionVM {
        // Scoped to the sign-in navigation graph (mail_id_nav_graph), so dialogs in that graph post
        // results here. This fails if the fragment is not on that graph's back stack.
        return navGraphViewModels<TransitionVM>(R.id.navGraph).value
    }
}
