/*
 * Base screen for entering a code sent by email, whose concrete subclasses supply the header, the
 * button text and what submitting does. It fills the members the base code-entry screen needs from
 * the view binding and from one EnterEmailCodeVM. That view model is built by the nested factory
 * around the CheckEmailCode step read from the fragment arguments. Each state the view model emits
 * updates the header, the pin input, the resend timer and the subclass hook onStateBound. A resend
 * tap opens a dialog, and an email choice in that dialog comes back through onActivityResult as a
 * resend request to the same view model.
 */
package ru.pelraro.id.ui.screens.phone

import android.app.Application
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.map
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import res.Ids
import res.Layouts
import res.Strings
import ru.pelraro.id.core.MailId
import ru.pelraro.id.data.api.PhoneAuthService
import ru.pelraro.id.databinding.MailIdFragmentEnterEmailCodeBinding
import ru.pelraro.id.interactor.AuthReadyInteractor
import ru.pelraro.id.interactor.LibverifyHelper
import ru.pelraro.id.interactor.PhoneAuthInteractor
import ru.pelraro.id.interactor.PhoneAuthStepMapper
import ru.pelraro.id.presentation.phone.BaseEnterCodeVM
import ru.pelraro.id.presentation.phone.EnterEmailCodeVM
import ru.pelraro.id.presentation.phone.EnterEmailCodeVM.EmailCodeState
import ru.pelraro.id.ui.dialogs.BaseItemsDialog
import ru.pelraro.id.ui.dialogs.ResendCodeDialog
import ru.pelraro.id.ui.widgets.MailIdButton
import ru.pelraro.id.ui.widgets.MailIdPinCode

internal abstract class BaseEnterEmailCodeFragment : BaseEnterCodeFragment(Layouts.fragmentEnterEmailCode) {

    override val logoView: ImageView get() = logo
    override val viewModel: BaseEnterCodeVM get() = baseViewModel
    override val codeInput: MailIdPinCode get() = pinCode
    override val submitButton: MailIdButton get() = enterButton
    override val errorTextRes: Int get() = errorTextId
    override val errorView: TextView get() = smallError
    override val stepLiveData: LiveData<PhoneAuthInteractor.Step> get() = stepRouter
    override val stateLiveData: LiveData<BaseEnterCodeVM.State> get() = commonStateLiveData

    private val binding: MailIdFragmentEnterEmailCodeBinding by viewBinding(
        createMethod = CreateMethod.BIND
    )
    /**
     * Callers must put a CheckEmailCode under the "step" argument, otherwise the cast fails on
     * first access. It is read once and then cached.
     */
    private val argStep: PhoneAuthInteractor.Step.CheckEmailCode by lazy {
        arguments?.getSerializable("step") as PhoneAuthInteractor.Step.CheckEmailCode
    }
    /**
     * The factory reads step and requireContext, so the view model can only be created while the
     * fragment is attached.
     */
    protected val emailViewModel: EnterEmailCodeVM by viewModels(factoryProducer = EnterEmailCodeFactoryProvider(this))
    protected val step: PhoneAuthInteractor.Step.CheckEmailCode get() = argStep

    private val enterButton: MailIdButton get() = binding.mailIdFragmentEnterEmailCodeEnterButton
    private val pinCode: MailIdPinCode get() = binding.mailIdFragmentEnterEmailCodePinCode
    private val resendButton get() = binding.mailIdFragmentEnterEmailCodeResend
    private val smallError: TextView get() = binding.mailIdFragmentEnterEmailCodeSmallError
    /**
     * This is the same instance as emailViewModel, exposed as the base type, so the base class and
     * this class drive one view model.
     */
    private val baseViewModel: BaseEnterCodeVM by lazy { emailViewModel }
    private val errorTextId by lazy { Strings.enterCodeError }
    private val logo: ImageView get() = binding.mailIdFragmentEnterEmailCodeLogo
    /**
     * The base class sees only the common part of each email state, mapped from the same stream
     * that bindState observes.
     */
    private val commonStateLiveData: LiveData<BaseEnterCodeVM.State> by lazy {
        emailViewModel.liveData.map {
            it.commonState
        }
    }
    private val stepRouter: LiveData<PhoneAuthInteractor.Step> by lazy { viewModel.router }

    abstract fun getEnterButtonText(): CharSequence
    abstract fun submitCode()
    abstract fun getHeaderText(): String

    open fun onStateBound(state: EmailCodeState) {}

    override fun getKeyboardAnchor(): ConstraintLayout = binding.mailIdFragmentEnterEmailCodeInputContainer

    protected open fun onEnterClicked() {}

    protected open fun onResendClicked() {}

    /**
     * viewModels calls this producer only when it needs to create the view model.
     */
    class EnterEmailCodeFactoryProvider(
        private val fragment: BaseEnterEmailCodeFragment
    ) : Function0<ViewModelProvider.Factory> {
        override fun invoke(): ViewModelProvider.Factory {
            return EnterEmailCodeFactory(fragment)
        }
    }

    class EnterEmailCodeFactory(
        val fragment: BaseEnterEmailCodeFragment
    ) : ViewModelProvider.Factory {
        /**
         * modelClass is ignored, so this factory always builds an EnterEmailCodeVM, and the cast
         * holds only when that type is what was asked for. Each view model gets its own
         * IO-dispatcher scope and an interactor that starts from the fragment's step.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return EnterEmailCodeVM(
                scope = CoroutineScope(Dispatchers.IO),
                interactor = PhoneAuthInteractor(
                    phoneService = PhoneAuthService.instance,
                    tokenExchanger = AuthReadyInteractor.instance,
                    currentStep = fragment.step,
                    libverifyHelper = LibverifyHelper.getOrCreate(fragment.requireContext().applicationContext as Application),
                    isGdpr = MailId.config.gdprCheckValue
                ),
                step = fragment.step
            ) as T
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = this.binding
        super.onViewCreated(view, savedInstanceState)
        // The button text is set once per view, not per state.
        binding.mailIdFragmentEnterEmailCodeActionButton.setButtonText(getEnterButtonText())
        // Observing with viewLifecycleOwner stops updates once the view is destroyed.
        emailViewModel.liveData.observe(viewLifecycleOwner) { state ->
            bindState(binding, state)
        }
        bindActions(binding)
    }

    private fun bindState(binding: MailIdFragmentEnterEmailCodeBinding, state: EmailCodeState) {
        binding.mailIdFragmentEnterEmailCodeHeader.text = String.format(getHeaderText(), state.emailScreenState.email)
        // Input is enabled only while neither gotoSms nor wait is true.
        binding.mailIdFragmentEnterEmailCodePinCode.isEnabled = !state.emailScreenState.gotoSms && !state.commonState.wait

        updateResendTimer(state.emailScreenState.currentTimer)
        onStateBound(state)
    }

    private fun bindActions(binding: MailIdFragmentEnterEmailCodeBinding) {
        binding.mailIdFragmentEnterEmailCodeActionButton.setOnClickListener {
            onEnterClicked()
            // The subclass hook runs before the code is submitted.
            submitCode()
        }

        binding.mailIdFragmentEnterEmailCodeResend.setOnClickListener {
            onResendClicked()
            // The dialog gets the last resend delay and the current step as parameters. It reads
            // both from liveData.value, so a state must already have been emitted.
            BaseItemsDialog.show<ResendCodeDialog>(
                childFragmentManager,
                "delayKey" to emailViewModel.liveData.value!!.emailScreenState.lastDelay,
                "currentState" to PhoneAuthStepMapper.toParams(emailViewModel.liveData.value!!.commonState.step)
            )
        }

        this.binding.mailIdFragmentEnterEmailCodeBack.setOnClickListener {
            requireActivity().supportFragmentManager.popBackStack()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only a result tied to Ids.resendByEmail triggers the email resend. The superclass still
        // receives every result.
        BaseItemsDialog.onActivityResult(this, requestCode, resultCode, data, Ids.resendByEmail) {
            resendCodeByEmail()
        }

        super.onActivityResult(requestCode, resultCode, data)
    }

    private fun resendCodeByEmail() {
        emailViewModel.resendCode(service = PhoneAuthInteractor.Service.EMAIL)
    }

    override fun getCodeLength(step: PhoneAuthInteractor.Step): Int {
        // Every step passed here must be a CheckEmailCode, because any other type throws on the
        // cast.
        return (step as PhoneAuthInteractor.Step.CheckEmailCode).sendEmailResponse.codeLength
    }

    private fun updateResendTimer(timer: Int?) {
        // With a timer of 30, the resend label shows the timer text formatted with 30 and stays
        // disabled until the state carries a null timer.
        if (timer != null) {
            binding.mailIdFragmentEnterEmailCodeResend.text = context?.getString(Strings.resendCodeTimer, timer)
            binding.mailIdFragmentEnterEmailCodeResend.isEnabled = false
        } else {
            binding.mailIdFragmentEnterEmailCodeResend.text = context?.getText(Strings.resendCode)
            binding.mailIdFragmentEnterEmailCodeResend.isEnabled = true
        }
    }

}
