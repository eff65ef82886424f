/*
 * Runs a one-time code entry screen: arguments are read before attach, one of two layouts is
 * inflated by device design, and the code input, buttons, titles and help views are wired so that
 * user actions go to the presenter P. The presenter drives the screen back through
 * OtpMethodSelectorView calls such as showCodeState, showCustomError and setLocked, which pass
 * each state on to the titles, buttons, input and change-phone controllers. Subclasses finish the
 * layout in setupViews, which runs last in onViewCreated. The method selector opens through a
 * debouncer, and Max messenger verification goes through one opener that is released in
 * onDestroyView.
 */
package com.vk.auth.smartflow.impl.base.otp

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import auth.screenargs.SmartflowArgsBundler
import auth.codeinput.CodeInputController
import app.verification.codeview.ChangePhoneHintController
import com.vk.auth.base.BaseAuthFragment
import com.vk.auth.internal.AuthConfigHolder
import com.vk.auth.main.AuthLib
import com.vk.auth.main.isWhiteLabelFlow
import com.vk.auth.smartflow.api.data.VerificationMethodState
import com.vk.auth.smartflow.api.data.VerificationMethodTypes
import com.vk.auth.smartflow.impl.ActionDebouncer
import com.vk.auth.smartflow.impl.controllers.CodeButtonsController
import com.vk.auth.smartflow.impl.controllers.CodeStatePresenter
import com.vk.auth.smartflow.impl.controllers.MethodSelectorCodeViewHolder
import com.vk.auth.ui.VkAuthExtendedEditText
import com.vk.auth.utils.ViewUtils2
import com.vk.auth.verification.base.CheckPresenterInfo
import com.vk.auth.verification.base.states.MethodSelectorCodeState
import com.vk.auth.verification.base.ui.BackButtonBinder
import com.vk.auth.verification.maxmessenger.MaxMessengerOpenerDelegate
import com.vk.core.extensions.disposeOnDestroy
import com.vk.core.extensions.gone
import com.vk.core.extensions.resolveColor
import com.vk.core.snackbar.CoreSnackbar
import com.vk.core.util.CoreLazy
import com.vk.method.selector.api.MethodSelectorCallbackAdapter
import com.vk.method.selector.api.MethodSelectorComponent
import com.vk.method.selector.api.MethodSelectorRouter
import com.vk.method.selector.api.SelectMethodArgs
import com.vk.registration.funnels.RegistrationElementsTracker
import com.vk.registration.funnels.RegistrationFunnel
import com.vk.registration.funnels.TrackingElement
import com.vk.registration.funnels.TrackingElementHolder
import com.vk.rx.RxEvent
import com.vk.stat.sak.scheme.SchemeStatSak
import com.vk.superapp.analytics.di.SakAnalyticsComponent
import com.vk.superapp.ext.setTextColorAttr
import com.vk.superapp.ui.DeviceTypeHelper
import com.vk.superapp.utils.wrapWithSakTheme
import di.fragmentDiContext
import app.ui.errors.BaseErrorPresenter
import app.ui.errors.DialogErrorPresenter
import iconres.IconResources
import g8.LayoutIds
import g8.ViewIds
import io.reactivex.rxjava3.core.Observable
import app.resids.ResourceIds

/**
 * P is any OtpPresenter whatever view type it declares, so subclasses can pair this base with
 * their own presenter implementations.
 */
abstract class CodeVerificationFragment<P : OtpPresenter<*>> : BaseAuthFragment<P>(), OtpMethodSelectorView {

    private lateinit var root: View
    private lateinit var container: ConstraintLayout
    private lateinit var titlesController: MethodSelectorCodeViewHolder
    private lateinit var buttonsController: CodeButtonsController
    private lateinit var editTextsController: CodeStatePresenter
    private lateinit var codeViewDelegate: CodeInputController
    private lateinit var errorTextView: TextView
    private lateinit var loader: ProgressBar
    private lateinit var codeEditText: EditText
    private lateinit var codeEditTextContainer: VkAuthExtendedEditText

    /**
     * Set in onStop and cleared in onStart after the focus check is scheduled, so the check runs
     * only when the screen comes back from a stopped state and not on the first start.
     */
    private var stopped = false
    private var closeHelper: ChangePhoneHintController? = null
    private var eventScreen: SchemeStatSak.EventScreen? = null
    /**
     * Decided in onCreateView and read later by onViewCreated and by the help button rule in
     * showCodeState, so those steps depend on view creation having run first.
     */
    internal var isNewDesign: Boolean = false

    protected var isSignUpFlow: Boolean = false
        private set

    /**
     * This, presenterInfo and login are filled by readArguments during onAttach; reading them
     * earlier throws because they are lateinit.
     */
    protected lateinit var validationSid: String
    protected lateinit var presenterInfo: CheckPresenterInfo
    protected var verificationMethodState: VerificationMethodState? = null
        private set
    private lateinit var login: String

    /**
     * Built while the fragment is being constructed, before any Context is attached, so it takes
     * the global auth context instead of requireContext().
     */
    protected val maxMessengerVerifier = run {
        val context = AuthConfigHolder.context
        val analytics = fragmentDiContext.get(SakAnalyticsComponent::class).maxMessengerAnalytics
        MaxMessengerOpenerDelegate(analytics, context, this)
    }

    private val backEnabled: Boolean = true

    override fun onSignUpCodeShown() {
        // Only sign-up flows attach the registration tracking holder as a text watcher on the code
        // input; other flows get no tracking.
        if (presenterInfo is CheckPresenterInfo.SignUp) {
            codeViewDelegate.addTextWatcher(trackingElement)
        }
    }

    override fun untrackSignUpCode() {
        if (presenterInfo is CheckPresenterInfo.SignUp) {
            codeViewDelegate.removeTextWatcher(trackingElement)
        }
    }

    // The same holder is added to and removed from the code input
    private val trackingElement: TrackingElementHolder = TrackingElementHolder(
        TrackingElement.Registration.SMS_CODE,
        RegistrationElementsTracker
    )

    override fun observeCodeInput(): Observable<RxEvent> = codeViewDelegate.getInputEvents()

    // region Lifecycle

    override fun onAttach(context: Context) {
        // Runs before super.onAttach so every argument-derived field is already set when the base
        // attach logic executes.
        readArguments()
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        isNewDesign = DeviceTypeHelper.shouldUseNewDesign(requireContext())
        return if (isNewDesign) {
            inflater.inflate(LayoutIds.otpScreenNew, container, false)
        } else {
            // The older layout goes through the base inflateLayout helper, while the new design
            // layout is inflated directly.
            inflateLayout(inflater, container, LayoutIds.otpScreen)
        }
    }

    override fun onDestroyView() {
        // Controllers and the Max opener are released before the presenter is detached, while the
        // presenter still holds this view.
        buttonsController.dispose()
        maxMessengerVerifier.release()
        presenter.detachView()
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Focuses the code field on every resume, including the first.
        showWaiting()
    }

    override fun onStart() {
        super.onStart()
        if (stopped) {
            // Posted so the presenter's focus check runs after the view has been handled again
            // following the restart.
            view?.post {
                presenter.isCodeFieldFocused()
            }
            stopped = false
        }
    }

    override fun onStop() {
        stopped = true
        super.onStop()
    }

    // endregion

    // region Views

    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        super.onViewCreated(v, savedInstanceState)

        root = v
        // Looked up before the design branch because applyNewDesign below needs it.
        codeEditTextContainer = v.findViewById(ViewIds.codeEditTextContainer)

        if (isNewDesign) {
            // Only the new design gets the toolbar back binding and theme-attribute text colors
            // for the title, subtitle, phone, buttons, timer and error text.
            setupToolbarBack(v)
            v.setTextColorAttr(ViewIds.title, ResourceIds.textPrimary)
            v.setTextColorAttr(ViewIds.subtitle, ResourceIds.textSecondary)
            v.setTextColorAttr(ViewIds.phoneNumber, ResourceIds.textSubhead)
            v.setTextColorAttr(ViewIds.actionButton, ResourceIds.textLink)
            v.setTextColorAttr(ViewIds.timerText, ResourceIds.textTertiary)
            v.setTextColorAttr(ViewIds.errorText, ResourceIds.textNegative)
            v.setTextColorAttr(ViewIds.secondaryActionButton, ResourceIds.textLink)
            codeEditTextContainer.applyNewDesign()
        }

        titleView = v.findViewById(ViewIds.title)
        codeEditText = v.findViewById(ViewIds.codeEditText)
        errorTextView = v.findViewById(ViewIds.errorText)
        // The container, not the raw codeEditText, is what the input controller edits; the raw
        // field is kept only for accessibility setup.
        codeViewDelegate = CodeInputController(
            editText = codeEditTextContainer,
            errorTextView = errorTextView,
            checkEditText = v.findViewById(ViewIds.checkEditText)
        )
        // Shares the same CodeInputController, so state rendering and direct calls such as setCode
        // act on one input.
        editTextsController = CodeStatePresenter(codeViewDelegate = codeViewDelegate)
        loader = v.findViewById(ViewIds.progress)

        // Called here because codeViewDelegate has only just been created.
        onSignUpCodeShown()

        codeEditText.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
        ViewCompat.setAccessibilityDelegate(codeEditText, TopMarker(this))

        container = v.findViewById(ViewIds.buttonsContainer)
        // Resend is given as a factory returning a listener, cancel maps to presenter.onDismiss,
        // and the Max button first tells the presenter a code was sent and then opens the
        // messenger with the value it receives.
        buttonsController = CodeButtonsController(
            container,
            resendClick = { View.OnClickListener { presenter.onResendCode() } },
            onCancelClickListener,
            onOpenMaxClicked = {
                presenter.onMaxMessengerCodeSent()
                maxMessengerVerifier.open(it)
            }
        ).apply {
            setContinueClickListener {
                presenter.onBackClick()
            }
        }

        setupCloseHelper(v)

        // The help button starts hidden; showCodeState later decides its visibility for each
        // state.
        v.findViewById<View>(ViewIds.helpButton)?.apply {
            visibility = View.GONE
            setOnClickListener {
                getHelpDelegate().openHelp(requireContext(), getCurrentScreen())
            }
        }

        // Last step, so subclasses see every controller already initialized.
        setupViews()
    }

    private fun setupCloseHelper(view: View) {
        // The change-phone hint exists only when autoSubmit is true; otherwise closeHelper stays
        // null and showCodeState skips it.
        if (!autoSubmit) return

        closeHelper = ChangePhoneHintController(rootView = view, onChangePhoneButtonClicked = { closeSmsFlow() })
    }

    private fun setupToolbarBack(root : View) {
        BackButtonBinder.bind(view = root, onBack = { closeAfterBack() })
    }

    /**
     * True only when the auth config extras mark a white-label flow; missing extras or any
     * exception while reading the config yields false. Evaluated once at construction.
     */
    private val autoSubmit: Boolean = try {
        AuthLib.getAuthConfig().getModel().getExtras()?.isWhiteLabelFlow() ?: false
    } catch (t: Throwable) {
        false
    }

    private fun closeAfterBack() {
        // ViewUtils2 is initialized with the current context before the activity handles back.
        ViewUtils2.initialize(requireContext())
        activity?.onBackPressed()
    }

    private fun closeSmsFlow() {
        // Records the change-number event in the registration funnel, then leaves through the
        // activity back handling.
        RegistrationFunnel.trackChangeNumberToVerify()
        activity?.onBackPressed()
    }

    protected abstract fun setupViews()

    /**
     * eventScreen stays null until the first showCodeState, so the phone verify screen is reported
     * by default.
     */
    override fun getCurrentScreen(): SchemeStatSak.EventScreen = eventScreen
        ?: SchemeStatSak.EventScreen.VERIFICATION_PHONE_VERIFY

    private fun createClickListener(q: CodeVerificationFragment<*>): View.OnClickListener {
        return View.OnClickListener {
            presenter.onCloseClick()
        }
    }

    private val onCancelClickListener = View.OnClickListener {
        presenter.onDismiss()
    }

    // endregion

    // region Smartflow components

    private val methodSelectorLazy: Lazy<MethodSelectorRouter> = CoreLazy.create {
        fragmentDiContext.get(MethodSelectorComponent::class).router
    }

    /**
     * Selector callbacks forward the chosen method type and resend requests to the presenter.
     */
    private val methodSelectorCallbacks = MethodSelectorCallbackAdapter(
        onTypeSelected = { presenter.onMethodSelected(it) },
        onResendCode = { presenter.onResendCode() }
    )

    // endregion

    // region SmartFlow dialogs

    private val smartFlowDialogs = ActionDebouncer()

    // endregion

    // region OtpMethodSelectorView

    override fun setLocked(lock: Boolean) {
        // Locking disables input; unlocking re-enables it.
        codeViewDelegate.setInputEnabled(!lock)
    }

    override fun setCode(code: String) {
        codeViewDelegate.setCode(code = code)
    }

    override fun startCountdown() {
        // A new countdown clears error state from the input, the buttons and the error text
        // together.
        codeViewDelegate.resetErrorState()
        buttonsController.setInErrorState(isInErrorState = false)
        errorTextView.gone()
    }

    override fun isBackEnabled(): Boolean = backEnabled

    override fun createDialog(): BaseErrorPresenter {
        return DialogErrorPresenter(
            context = requireContext(),
            onDismissListener = { if (!autoSubmit) clearInput() }
        )
    }

    override fun clearInput() {
        // Clearing means setting an empty code through the same controller that sets codes.
        codeViewDelegate.setCode(code = "")
    }

    override fun setLoaderVisible(active: Boolean) {
        loader.visibility = if (active) View.VISIBLE else View.GONE
    }

    override fun setProgressVisible(isVisible: Boolean) {
        // Toggles the confirm-another-way button in the buttons controller, not the loader.
        buttonsController.setConfirmAnotherWayVisible(isVisible)
    }

    override fun refreshButtons() {
        buttonsController.refresh()
    }

    override fun resetButtons() {
        buttonsController.reset()
    }

    override fun showCodeState(codeState: MethodSelectorCodeState) {
        // The titles controller needs the root view, so it is built here on the first state if
        // onSignUpCodeSent has not been called.
        if (!::titlesController.isInitialized) onSignUpCodeSent()
        titlesController.bindCodeState(codeState)
        buttonsController.setCodeState(codeState)
        editTextsController.renderState(codeState)
        closeHelper?.updateForCodeState(codeState)

        // A Loading state reports VERIFICATION_LOADING to analytics; every other state reports
        // VERIFICATION_PHONE_VERIFY.
        val isLoading = codeState is MethodSelectorCodeState.Loading
        eventScreen = if (isLoading) SchemeStatSak.EventScreen.VERIFICATION_LOADING
        else SchemeStatSak.EventScreen.VERIFICATION_PHONE_VERIFY
        // For MaxMessenger the help button follows only the design flag; for other states it shows
        // when not loading and help is available, so a Loading state always hides it.
        val showHelpButton = if (codeState is MethodSelectorCodeState.MaxMessenger) isNewDesign() else !isLoading && getHelpDelegate().isHelpAvailable()

        view?.findViewById<View>(ViewIds.helpButton)?.apply {
            visibility = if (showHelpButton) View.VISIBLE else View.GONE
        }
    }

    override fun showWaiting() {
        // Waiting means giving focus to the code field.
        codeViewDelegate.focusEditText()
    }

    override fun onSignUpCodeSent() {
        // titlesController is assigned here; showCodeState calls this first if it has not run yet.
        titlesController = MethodSelectorCodeViewHolder(
            view = root,
            openMaxSpanClicked = { phone -> sendMaxMessengerCode(phone) }
        )
    }

    override fun showCustomError(errorText: String, isNetworkError: Boolean, isErrorCodeError: Boolean) {
        // Three paths: network errors become a snackbar, wrong-code errors mark the input and
        // buttons as failed, and other errors show inline text in new mode or an alert otherwise.
        if (isNetworkError) {
            // If the fragment has no context, the network error is not shown at all.
            context?.wrapWithSakTheme()?.let { ctx ->
                CoreSnackbar
                    .CoreSnackbarBuilder(context = ctx)
                    .setMessage(text = errorText)
                    .setIcon(leftIcon = IconResources.networkError)
                    .setIconTint(color = ctx.resolveColor(ResourceIds.iconColor))
                    .build()
                    .show()
            }
        } else {
            if (isErrorCodeError) {
                // A wrong code shows no message text; only the input and the buttons switch to
                // their error look.
                codeViewDelegate.showError()
                buttonsController.setInErrorState(isInErrorState = true)
            } else {
                if (codeViewDelegate.isNewMode()) {
                    codeViewDelegate.showErrorText(errorText)
                } else {
                    onShowAlert(errorText)
                }
            }
        }
    }

    override fun showSelectedMethod(selectedType: VerificationMethodTypes) {
        // Each launch is tied to the fragment lifecycle and disposed on destroy.
        smartFlowDialogs.launch(requireContext()) { showMethodSelector(selectedType) }
            .disposeOnDestroy(this)
    }

    private fun showMethodSelector(selectedType: VerificationMethodTypes) {
        // The selector gets the validation sid, login and current method type, plus isSignUpFlow
        // passed as isOkMimicry.
        methodSelectorLazy.value.show(
            fm = requireActivity().supportFragmentManager,
            callback = methodSelectorCallbacks,
            additionalData = SelectMethodArgs(
                sid = validationSid,
                login = login,
                selectedType = selectedType,
                isOkMimicry = isSignUpFlow,
            )
        )
    }

    // endregion

    // region MaxMessenger

    private fun sendMaxMessengerCode(phone: String) {
        // The span in the titles opens Max with restart on web error, unlike the button path,
        // which passes only its value to open.
        maxMessengerVerifier.open(phone = phone, restartOnWebError = true)
    }

    // endregion

    // region Helpers

    protected open fun readArguments() {
        // isSignUpFlow is taken from the argument isOkMimicry, and presenterInfo from these
        // arguments decides the sign-up tracking above.
        SmartflowArgsBundler().unpack(arguments).also {
            it.phoneMask
            validationSid = it.validationSid
            presenterInfo = it.presenterInfo
            verificationMethodState = it.verificationMethod
            it.requestAccessFactor
            login = it.login
            isSignUpFlow = it.isOkMimicry
        }
    }

    protected fun isNewDesign(): Boolean = isNewDesign

    // endregion
}
