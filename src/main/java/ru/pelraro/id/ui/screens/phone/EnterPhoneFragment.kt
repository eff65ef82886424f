/*
 * Collects a phone number and starts phone sign-in. Field edits go to EnterPhoneVM, and each state
 * it emits drives the progress indicator, the error title, the field text and whether sending is
 * enabled. A step result in that state triggers navigation to a code screen, after the view model
 * is told the result is consumed. A TestUser can arrive through the nav-graph-scoped TransitionVM
 * and is passed along with sends and navigation. Activity results are forwarded to
 * ExternalOZensaBex, which is built in onCreate because it is a lateinit used by onActivityResult.
 */
package ru.pelraro.id.ui.screens.phone

import android.app.Application
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.navGraphViewModels

import app.auth.ui.BaseFragment
import ru.pelraro.cloud.utils.KeyboardUtils
import app.mailid.dialogs.setupLicence
import res.Ids
import app.res.ids2.LayoutIds
import app.res.ids2.ResourceIds
import app.res.ids2.ResourceIdConstants

import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding

import ru.pelraro.id.core.BlockedPhoneException
import ru.pelraro.id.core.MailId
import ru.pelraro.id.core.WrongPhoneException
import ru.pelraro.id.core.config.analytics.AnalyticsTracker
import ru.pelraro.id.core.config.analytics.Source
import ru.pelraro.id.data.api.PhoneAuthService
import ru.pelraro.id.databinding.MailIdFragmentEnterPhoneBinding
import ru.pelraro.id.interactor.AuthReadyInteractor
import ru.pelraro.id.interactor.LibverifyHelper
import ru.pelraro.id.interactor.PhoneAuthInteractor
import ru.pelraro.id.models.authresult.MailIdAuthType
import ru.pelraro.id.models.oauth.TestUser
import ru.pelraro.id.oauth.SocialAuthViewModel
import ru.pelraro.id.presentation.external_oauth.ExternalOZensaBex
import ru.pelraro.id.presentation.phone.EnterPhoneVM
import ru.pelraro.id.presentation.phone.common.processPhoneErrors
import ru.pelraro.id.ui.dialogs.AuthTypeDialog
import ru.pelraro.id.ui.screens.StartPath
import ru.pelraro.social_auth.domain.AuthStartPoint

class EnterPhoneFragment : BaseFragment(LayoutIds.mail_id_fragment_enter_phone) {

    private val binding by viewBinding<MailIdFragmentEnterPhoneBinding>(CreateMethod.BIND)
    private val navArgs by navArgs<EnterPhoneFragmentArgs>()
    private val socialAuthViewModel by activityViewModels<SocialAuthViewModel>()
    /**
     * Lazy because createViewModel reads requireContext and navArgs, which need an attached
     * fragment; the first access happens in onViewCreated.
     */
    private val enterPhoneViewModel by lazy { createViewModel() }

    /**
     * Stays null unless a TransitionVM result carries a "user" value that is a TestUser; each new
     * result overwrites it.
     */
    private var testUser: TestUser? = null

    private lateinit var externalOZensaBex: ExternalOZensaBex

    /**
     * Scoped to the navigation graph, so results published by other destinations in the same graph
     * are visible here.
     */
    private val transitionViewModel: TransitionVM by navGraphViewModels(ResourceIdConstants.navGraph)

    override fun getKeyboardAnchor(): ConstraintLayout = binding.mailIdFragmentEnterPhoneAuthBlock

    override fun getTargetViewId(): Int? = Ids.enterPhoneFragment

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Runs only on first creation, so the keyboard is not forced open again when the fragment
        // is restored.
        if (savedInstanceState == null) {
            KeyboardUtils.showKeyboard(binding.phoneField.phoneField)
        }
        setupLicence(binding.logoView, binding.licenseAgreement)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        externalOZensaBex.loginIfPossible(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        externalOZensaBex =
            ExternalOZensaBex(this, socialAuthViewModel) { showProgress(it) }
        externalOZensaBex.initSocialAuthObserve()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (savedInstanceState == null) {
            AnalyticsTracker.listener.onEnterPhoneShown()
            binding.phoneField.phoneField.requestFocus()
        }

        // The safe cast turns a missing or differently typed "user" into null instead of throwing.
        transitionViewModel.getResults().observe(viewLifecycleOwner) { event ->
            testUser = event.data?.getSerializable("user") as? TestUser
        }

        if (MailId.isDebug) {
            binding.iconImage.setOnClickListener {
                findNavController().navigate(Ids.fragmentTest)
            }
        }

        // LiveData delivers the latest state to each new view, so a recreated view is rendered
        // again from that state.
        enterPhoneViewModel.liveState.observe(viewLifecycleOwner) { state ->
            showProgress(state.wait)
            if (state.error != null) {
                AnalyticsTracker.reportError("enterPhone", MailIdAuthType.PH, state.error)
            }

            // renderError is passed as a callback and returns whether this screen displayed the
            // error itself.
            processPhoneErrors("enterPhone", state.error, enterPhoneViewModel, ::renderError)
            binding.phoneField.phone = state.phone
            binding.primaryButton.isEnabled = state.sendAvailable

            // A non-null checkResult means the interactor has moved past phone entry;
            // showTransition decides where to go.
            state.checkResult?.let { showTransition(it) }
        }

        // The listener receives both the formatted phone and its digits, and both are forwarded to
        // the view model.
        binding.phoneField.addListener { phone, phoneDigits ->
            enterPhoneViewModel.setPhone(phone, phoneDigits)
        }

        binding.iconImage.setImageResource(MailId.config.getIconResId())

        binding.primaryButton.setOnClickListener {
            AnalyticsTracker.listener.onSendPhoneClick()
            enterPhoneViewModel.send(testUser)
        }

        // Records the phone screen as the social-auth start point before opening the auth-type
        // dialog on the email path.
        binding.secondaryButton.setOnClickListener {
            AnalyticsTracker.listener.onEmailAuthClick()
            socialAuthViewModel.startFromPoint(AuthStartPoint.PhoneScreen)
            AuthTypeDialog.show(this, StartPath.Email(), Source.PHONE)
        }
    }

    private fun showTransition(step: PhoneAuthInteractor.Step) {
        // Consumed before navigating, so a re-delivered state should not start the same transition
        // twice.
        enterPhoneViewModel.resultConsumed()
        val actionId: Int
        // Only three steps have a destination, and any other step throws IllegalArgumentException.
        when (step) {
            is PhoneAuthInteractor.Step.CheckPhoneCode -> {
                AnalyticsTracker.listener.onPhoneCodeOpen()
                actionId = Ids.action_enterPhoneFragment_to_enterPhoneCodeFragment
            }
            is PhoneAuthInteractor.Step.CheckEmailCode -> {
                AnalyticsTracker.listener.onEmailCodeOpen()

                actionId = Ids.action_enterPhoneFragment_to_enterEmailCodeFragment
            }
            is PhoneAuthInteractor.Step.SelectAccount -> {
                AnalyticsTracker.listener.onPhoneCodeOpen()
                actionId = Ids.action_enterPhoneFragment_to_enterPhoneCodeFragment
            }
            else -> throw IllegalArgumentException("there is no transition for $step")
        }
        // bundleOf throws IllegalArgumentException for value types a Bundle cannot hold, so step
        // and testUser must be storable types.
        findNavController().navigate(actionId, bundleOf("step" to step, "testUser" to testUser))
    }

    /**
     * Also called by ExternalOZensaBex through the callback given in onCreate, so social-login
     * progress locks the phone field too.
     */
    private fun showProgress(wait: Boolean) {
        binding.primaryButton.setProgressed(wait)
        binding.phoneField.isEnabled = !wait
    }

    // Returns true when the error is handled by this screen
    private fun renderError(error: Throwable?): Boolean {
        // For example, a null error hides the title, WrongPhoneException shows the fixed string,
        // and BlockedPhoneException shows its reason. Any other error returns false and is left to
        // the caller.
        return when (error) {
            null -> {
                binding.titleText.isVisible = false
                true
            }
            is WrongPhoneException -> {
                binding.titleText.isVisible = true
                binding.titleText.setText(ResourceIds.wrong_phone_number)
                true
            }
            is BlockedPhoneException -> {
                binding.titleText.isVisible = true
                binding.titleText.text = error.reason
                true
            }
            else -> false
        }
    }

    /**
     * viewModels(...).value resolves the fragment-scoped model, and the factory only runs when no
     * EnterPhoneVM is stored yet. Each new model gets a fresh interactor starting at EnterPhone,
     * with the phone prefilled from the navigation arguments.
     */
    private fun createViewModel(): EnterPhoneVM {
        return viewModels<EnterPhoneVM> {
            object : ViewModelProvider.Factory {
                /**
                 * The cast assumes the requested class is EnterPhoneVM, the only class this
                 * factory is used for here.
                 */
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    return EnterPhoneVM(
                        interactor = PhoneAuthInteractor(
                            phoneService = PhoneAuthService.instance,
                            tokenExchanger = AuthReadyInteractor.instance,
                            currentStep = PhoneAuthInteractor.Step.EnterPhone,
                            libverifyHelper = LibverifyHelper.getOrCreate(
                                requireContext().applicationContext as Application
                            ),
                            isGdpr = MailId.config.gdprCheckValue
                        ),
                        phone = navArgs.phone
                    ) as T
                }
            }
        }.value
    }
}
