/*
 * Base screen where the user enters a verification code. `readArguments` runs in `onAttach` and
 * loads the values that `buildArguments` stored. `onCreateView` inflates either the large-screen
 * or the regular layout. `onViewCreated` wraps the views in controllers and calls the subclass
 * hook `initViews` last. The presenter then drives the screen through `CodeVerificationView`
 * callbacks; `showByCodeState` passes each new state to every controller and records the analytics
 * screen. Because the controllers are `lateinit`, presenter calls that touch them only work after
 * `onViewCreated`, and `titlesController` also needs a prior `setSignUp` call.
 */
package com.vk.auth.verification.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import g8.LayoutIds
import authres.StringIds
import g8.ViewIds
import auth.codeinput.CodeInputController
import app.verification.codeview.ChangePhoneHintController
import app.verification.codeview.CodeStateRenderer
import app.verification.codeview.CodeViewPresenter
import app.verification.codeview.VerificationButtonsController
import com.vk.auth.base.BaseAuthFragment
import com.vk.auth.internal.AuthConfigHolder
import com.vk.auth.main.AuthLib
import com.vk.auth.main.isWhiteLabelFlow
import com.vk.auth.ui.VkAuthErrorStatedEditText
import com.vk.auth.ui.VkAuthExtendedEditText
import com.vk.auth.utils.ViewUtils2
import com.vk.auth.verification.base.states.CodeState
import com.vk.auth.verification.base.stats.VerificationStat
import com.vk.auth.verification.base.ui.AuthToolbarProvider
import com.vk.auth.verification.base.ui.VkCheckEditText
import com.vk.auth.verification.maxmessenger.MaxMessengerOpenerDelegate
import com.vk.core.extensions.contextColor
import com.vk.core.extensions.hide
import com.vk.core.extensions.setThrottledClickAction
import com.vk.core.extensions.show
import com.vk.core.snackbar.CoreSnackbar
import com.vk.registration.funnels.RegistrationElementsTracker
import com.vk.registration.funnels.RegistrationFunnel
import com.vk.registration.funnels.TrackingElement
import com.vk.registration.funnels.TrackingElementHolder
import com.vk.rx.RxEvent
import com.vk.stat.sak.scheme.SchemeStatSak.EventScreen
import com.vk.superapp.analytics.di.SakAnalyticsComponent
import com.vk.superapp.ext.applyThemeAttr
import com.vk.superapp.ui.DeviceTypeHelper
import com.vk.superapp.utils.RippleBackgroundHelper
import com.vk.superapp.utils.wrapWithSakTheme
import di.fragmentDiContext
import featureflags.EmailAvailabilityCheck
import icons.IconResources
import io.reactivex.rxjava3.core.Observable
import resids.ResourceIds
import auth.silent.AuthDismissListener

abstract class BaseCodeVerificationFragment<P : AuthVerificationView<*>> : BaseAuthFragment<P>(),
    CodeVerificationView {
    /**
     * Argument keys shared by `buildArguments`, `readArguments` and subclasses, which can read the
     * public keys or add their own entries through the `creator` callback.
     */
    companion object {
        const val ARG_PHONE_MASK = "phoneMask"
        const val ARG_VALIDATION_SID = "validationSid"
        const val ARG_PRESENTER_INFO = "presenterInfo"
        const val ARG_INITIAL_CODE_STATE = "initialCodeState"
        const val ARG_LOGIN = "login"
        const val ARG_ANOTHER_PHONE = "anotherPhone"
        const val ARG_SAT_TOKEN = "satToken"
        const val ARG_REQUEST_ACCESS_FACTOR = "requestAccessFactor"

        /**
         * Private, so only `buildArguments` and `readArguments` use it; because its default is an
         * empty string, the non-null read in `readArguments` succeeds for bundles built here.
         */
        private const val ARG_DEVICE_NAME = "deviceName"

        fun buildArguments(
            phoneMask: String,
            validationSid: String,
            presenterInfo: CheckPresenterInfo,
            initialCodeState: CodeState? = null,
            deviceName: String = "",
            login: String? = null,
            derivedArgsCount: Int = 0,
            showAnotherPhoneButton: Boolean = false,
            satToken: String? = null,
            requestAccessFactor: Boolean = false,
            creator: (Bundle) -> Unit = { }
        ): Bundle {
            // The capacity is only an initial size hint, e.g. `derivedArgsCount` 2 gives 9; the
            // bundle grows past it as needed. `creator` runs after the base keys are written, so
            // subclass entries are added last and replace any base entry with the same key.
            return Bundle(derivedArgsCount + 7).apply {
                putString(ARG_PHONE_MASK, phoneMask)
                putString(ARG_DEVICE_NAME, deviceName)
                putString(ARG_VALIDATION_SID, validationSid)
                putParcelable(ARG_PRESENTER_INFO, presenterInfo)
                putParcelable(ARG_INITIAL_CODE_STATE, initialCodeState)
                putString(ARG_LOGIN, login)
                putBoolean(ARG_ANOTHER_PHONE, showAnotherPhoneButton)
                putString(ARG_SAT_TOKEN, satToken)
                putBoolean(ARG_REQUEST_ACCESS_FACTOR, requestAccessFactor)
            }.also(creator)
        }
    }

    /**
     * Set in `onCreateView` and read in `onViewCreated` and by the buttons controller, so it
     * reflects the layout actually inflated for the current view.
     */
    private var useCustomLayout = false

    protected lateinit var rootView: View
    protected lateinit var phoneMask: String

    protected lateinit var deviceName: String
    protected lateinit var validationSid: String
    protected lateinit var presenterInfo: CheckPresenterInfo
    protected var satToken: String? = null
    protected var requestAccessFactor: Boolean = false
    /**
     * Initial state from the arguments and may be null; here it is only checked for `EmailWait` to
     * swap the info text.
     */
    protected var codeState: CodeState? = null
    protected var login: String? = null
    protected var anotherPhone: Boolean = false

    protected lateinit var container: ConstraintLayout
    protected lateinit var codeViewDelegate: CodeInputController
    protected lateinit var titlesController: CodeStateRenderer
    protected lateinit var buttonsController: VerificationButtonsController
    protected lateinit var editTextsController: CodeViewPresenter
    /**
     * Stays null unless the Max messenger flow is enabled and is cleared in `onDestroyView`; every
     * use goes through `?.`, so those calls do nothing in either case.
     */
    protected var sheetController: ChangePhoneHintController? = null

    private lateinit var extraPhoneButton: TextView
    private lateinit var codeEditText: EditText
    /**
     * Nullable because only some layouts contain this view; whether it is present decides which
     * `CodeInputController` constructor is used.
     */
    private var codeInput: VkAuthExtendedEditText? = null

    private lateinit var errorTextView: TextView
    private var hintView: TextView? = null
    /**
     * Last analytics screen derived from a code state; null until the first `showByCodeState`, so
     * `getEventScreen` falls back to the phone-verify screen.
     */
    private var screen: EventScreen? = null

    /**
     * Evaluated once when the fragment is constructed; any throwable from the config lookup, or a
     * null `extraParams`, turns the flag off.
     */
    protected val isMaxMessengerEnabled =
        try {
            AuthLib.config().extraParams()?.isWhiteLabelFlow() ?: false
        } catch (e: Throwable) {
            false
        }

    /**
     * Created together with the fragment rather than with its view, and released in
     * `onDestroyView`.
     */
    protected val maxMessengerController: MaxMessengerOpenerDelegate =
        MaxMessengerOpenerDelegate(
            fragmentDiContext().component(SakAnalyticsComponent::class).maxMessengerAnalytics,
            AuthConfigHolder.appContext(),
            this
        )

    /**
     * Called at the end of `onViewCreated`, so implementations can use every controller and field
     * set up before it.
     */
    protected abstract fun initViews()

    /**
     * Locking disables input and unlocking enables it, so the flag is inverted before being passed
     * on.
     */
    override fun setLocked(lock: Boolean) {
        codeViewDelegate.setInputEnabled(!lock)
    }

    override fun getEventScreen(): EventScreen =
        screen
            ?: EventScreen.VERIFICATION_PHONE_VERIFY

    /**
     * Each controller renders the same state. `titlesController` exists only after `setSignUp`, so
     * calling this earlier throws the `lateinit` access error. The screen is updated last, so
     * `getEventScreen` reports the newest state.
     */
    override fun showByCodeState(
        codeState: CodeState,
        codeLength: Int,
        animateRetry: Boolean
    ) {
        titlesController.renderCodeState(codeState)
        buttonsController.updateCodeState(codeState, animateRetry)
        editTextsController.render(codeState, codeLength)
        sheetController?.updateForCodeState(codeState)
        updateScreen(codeState)
    }

    /**
     * Produces a fresh listener that captures the flag; for example, the provider called with true
     * yields a listener that calls `setConfirmAnotherWay(true)`.
     */
    protected val clickListenerFactory = { tryAgainAvailable: Boolean ->
        View.OnClickListener {
            presenter.setConfirmAnotherWay(tryAgainAvailable)
        }
    }
    private val resendClickListener = View.OnClickListener {
        presenter.setAllowVerifyByPhone(false)
    }
    private val maxClickListener = View.OnClickListener {
        presenter.setLogin(login)
    }

    /**
     * A single holder instance, so attach and detach add and remove the same watcher object.
     */
    private val smsCodeTracker = TrackingElementHolder(
        TrackingElement.Registration.SMS_CODE,
        RegistrationElementsTracker
    )

    /**
     * Only the sign-up flow gets the tracker; the same check in `detachSignUpTracker` keeps the
     * add and remove calls paired.
     */
    override fun attachSignUpTracker() {
        if (presenterInfo is CheckPresenterInfo.SignUp) {
            codeViewDelegate.addTextWatcher(smsCodeTracker)
        }
    }

    override fun detachSignUpTracker() {
        if (presenterInfo is CheckPresenterInfo.SignUp) {
            codeViewDelegate.removeTextWatcher(smsCodeTracker)
        }
    }

    /**
     * Builds a new renderer on every call from the current field values, so it needs `rootView`
     * and must run after `onViewCreated`; a device name set earlier through `showDeviceName` is
     * picked up here.
     */
    override fun setSignUp(isSignUp: Boolean) {
        titlesController =
            CodeStateRenderer(
                view = rootView,
                phoneMask = phoneMask,
                deviceName = deviceName,
                presenterInfo = presenterInfo,
                isSignUp = isSignUp,
                openMaxSpanClicked = ::onCodeRequested
            )
    }

    private fun onCodeRequested(action: String) {
        maxMessengerController.openMaxMessenger(action, true)
    }

    /**
     * Skipped when the feature flag is off, leaving the button as the layout defines it.
     */
    private fun setupSubmitButton(view: View) {
        if (EmailAvailabilityCheck().isEnabled()) {
            val submitButton = view.findViewById<Button>(ViewIds.dismissButton)
            with(RippleBackgroundHelper) { submitButton.applyRippleBackground() }
            submitButton.show()
            submitButton.setThrottledClickAction(::onSubmitClick)
        }
    }

    /**
     * The branches are checked in order: a network error wins over a code error, which wins over
     * plain text. For example, with both flags true only the snackbar appears. With no attached
     * context the network branch shows nothing.
     */
    override fun showCustomError(
        errorText: String,
        isNetworkError: Boolean,
        isErrorCodeError: Boolean
    ) {
        if (isNetworkError) {
            context?.also { context ->
                context.wrapWithSakTheme().also { wrapper ->
                    CoreSnackbar.CoreSnackbarBuilder(wrapper)
                        .setMessage(errorText)
                        .setIcon(IconResources.networkErrorIcon)
                        .setIconTint(
                            wrapper.contextColor(ResourceIds.snackbarIconColor)
                        )
                        .build()
                        .show()
                }
            }
        } else if (isErrorCodeError) {
            resetCodeInput()
        } else {
            // The new input mode shows the message inside the code input; the other mode uses the
            // base fragment's error display.
            if (codeViewDelegate.isNewMode()) {
                codeViewDelegate.showErrorText(errorText)
            } else {
                showErrorMessage(errorText)
            }
        }
    }

    /**
     * A null name keeps the previous value. A renderer that already exists keeps the name it was
     * built with.
     */
    override fun showDeviceName(deviceName: String?) {
        if (deviceName != null) {
            this.deviceName = deviceName
        }
    }

    override fun hideProgress() {
        this.codeViewDelegate.focusEditText()
    }

    override fun clearCode() {
        buttonsController.enableContinue()
    }

    override fun showResendAvailable() {
        buttonsController.reset()
    }

    override fun showCodeTimer() {
        buttonsController.showLoginByPassword()
    }

    /**
     * Required keys use `!!`, so missing arguments or keys throw here. Overrides that skip `super`
     * leave the `lateinit` fields unset.
     */
    open fun readArguments() {
        phoneMask = arguments?.getString(ARG_PHONE_MASK)!!
        deviceName = arguments?.getString(ARG_DEVICE_NAME)!!
        validationSid = arguments?.getString(ARG_VALIDATION_SID)!!
        presenterInfo = arguments?.getParcelable<CheckPresenterInfo>(ARG_PRESENTER_INFO)!!
        codeState = arguments?.getParcelable(ARG_INITIAL_CODE_STATE)
        login = arguments?.getString(ARG_LOGIN)
        anotherPhone = arguments?.getBoolean(ARG_ANOTHER_PHONE) ?: false
        satToken = arguments?.getString(ARG_SAT_TOKEN)
        requestAccessFactor = arguments?.getBoolean(ARG_REQUEST_ACCESS_FACTOR) ?: false
    }

    /**
     * Arguments are read before `super.onAttach`, so the fields are filled before the base class
     * does its attach work.
     */
    override fun onAttach(context: Context) {
        readArguments()
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Decided again on each view creation. The large-screen layout is inflated directly
        // instead of through `inflateView`.
        useCustomLayout = DeviceTypeHelper.isLargeScreen(requireContext())
        if (useCustomLayout) {
            return inflater.inflate(LayoutIds.codeVerificationLargeScreen, container, false)
        }

        return inflateView(inflater, container, LayoutIds.codeVerification)
    }

    /**
     * The presenter is detached first so it stops calling into controllers that still hold the
     * views being destroyed.
     */
    override fun onDestroyView() {
        presenter.detachView()
        super.onDestroyView()
        sheetController = null
        maxMessengerController.release()
    }

    private fun updateScreen(state: CodeState) {
        screen = VerificationStat.eventScreenFor(state)
    }

    /**
     * Set in `onStop` and consumed in the next `onStart`, so the first start does nothing and
     * every later restart triggers one refresh.
     */
    private var pendingViewRefresh = false

    override fun onStart() {
        super.onStart()
        if (pendingViewRefresh) {
            // Posting defers the call to the view's message queue, so it runs after `onStart` has
            // returned.
            view?.post(::onViewRestored)
            pendingViewRefresh = false
        }
    }

    override fun onStop() {
        pendingViewRefresh = true
        super.onStop()
    }

    private fun onViewRestored() {
        presenter.canGoBack()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rootView = view

        // Toolbar, colour tints and input sizing apply only to the large-screen layout.
        if (useCustomLayout) {
            AuthToolbarProvider.setupToolbar(view) {
                onCloseClick()
            }
            applyIconTints(view)

            view.findViewById<VkAuthExtendedEditText>(ViewIds.codeInput)?.adjustForLargeScreen()
        }

        val infoText: TextView = view.findViewById(ViewIds.infoText)
        setupInfoText(infoText)
        // Runs after `setupInfoText`, so for `EmailWait` this text replaces whatever that call
        // set.
        if (codeState is CodeState.EmailWait) { infoText.setText(StringIds.emailWaitInfo) }

        extraPhoneButton = view.findViewById(ViewIds.extraPhoneButton)

        codeEditText = view.findViewById(ViewIds.codeEditText)
        codeInput = view.findViewById(ViewIds.codeInput)
        errorTextView = view.findViewById(ViewIds.errorText)
        val checkCodeEditText: VkCheckEditText = view.findViewById(ViewIds.checkCodeEditText)
        // When the layout has no `codeInput`, `codeEditText` is cast and throws if it is not a
        // `VkAuthErrorStatedEditText`.
        codeViewDelegate = when {
            codeInput != null -> CodeInputController(codeInput!!, errorTextView, checkCodeEditText)
            else -> CodeInputController(
                codeEditText as VkAuthErrorStatedEditText,
                errorTextView,
                checkCodeEditText
            )
        }

        editTextsController = CodeViewPresenter(codeViewDelegate)

        // Must follow the `codeViewDelegate` assignment because the sheet setup calls
        // `applyLayoutParams` on it; the tracker likewise needs the delegate.
        setupBottomSheet(view)
        setupSubmitButton(view)

        attachSignUpTracker()

        container = view.findViewById(ViewIds.buttonsContainer)
        buttonsController =
            VerificationButtonsController(
                container = container,
                maxMessengerClickListener = maxClickListener,
                tryAgainClickListenerProvider = clickListenerFactory,
                resendClickListener = resendClickListener,
                login = login,
                onMaxFallbackClicked = ::onMaxMessengerSendFallback,
                useCustomLayout = useCustomLayout
            )

        // Layouts without a continue button return null and get no handler.
        findContinueButton()?.setThrottledClickAction(::onContinueClick)

        if (anotherPhone) {
            extraPhoneButton.show()
            extraPhoneButton.setOnClickListener(::onExtraPhoneClick)
        }

        // The help view is optional; when present its visibility follows the navigator's help
        // availability on every view creation.
        val helpView: View? = view.findViewById(ViewIds.helpButton)
        if (helpView != null) {
            helpView.visibility = if (screenNavigator.isHelpAvailable()) View.VISIBLE else View.GONE
            helpView.setOnClickListener(::onHelpClick)
        }

        initViews()
    }

    /**
     * Without the Max messenger flow no sheet is created and the input keeps its layout
     * parameters.
     */
    private fun setupBottomSheet(view: View) {
        if (!isMaxMessengerEnabled) return

        sheetController = ChangePhoneHintController(view) { onCloseAction() }
        codeViewDelegate.applyLayoutParams()
    }

    private fun onSubmitClick(v: View) {
        (presenter as AuthDismissListener).onDismiss()
    }

    private fun onExtraPhoneClick(v: View) {
        presenter.setSessionId(validationSid)
    }

    private fun onContinueClick(v: View) {
        presenter.showProgress()
    }

    private fun onHelpClick(v: View) {
        screenNavigator.openHelp(requireContext(), getEventScreen())
    }

    private fun onCloseClick() {
        ViewUtils2.initialize(requireContext())
        activity?.onBackPressed()
    }

    private fun onCloseAction() {
        RegistrationFunnel.trackBackClick()
        activity?.onBackPressed()
    }

    /**
     * Puts the input, the buttons and the optional sheet into the error state together;
     * `clearErrorState` reverses all three and also hides the error text.
     */
    private fun resetCodeInput() {
        codeViewDelegate.showError()
        buttonsController.setInErrorState(true)
        sheetController?.setErrorState(true)
    }

    override fun clearErrorState() {
        codeViewDelegate.resetErrorState()
        buttonsController.setInErrorState(false)
        sheetController?.setErrorState(false)
        errorTextView.hide()
    }

    private fun applyIconTints(view: View) {
        view.applyThemeAttr(ViewIds.infoText, ResourceIds.infoTextColor)
        view.applyThemeAttr(ViewIds.headerTitle, ResourceIds.headerTitleColor)
        view.applyThemeAttr(ViewIds.headerSubtitle, ResourceIds.headerSubtitleColor)
        view.applyThemeAttr(ViewIds.extraPhoneButton, ResourceIds.linkButtonColor)
        view.applyThemeAttr(ViewIds.secondaryText, ResourceIds.secondaryTextColor)
        view.applyThemeAttr(ViewIds.errorText, ResourceIds.errorTextColor)
        view.applyThemeAttr(ViewIds.secondaryButton, ResourceIds.linkButtonColor)
    }

    /**
     * Progress is hidden before the messenger opens, so the screen is not left showing progress
     * while control passes to the messenger.
     */
    private fun onMaxMessengerSendFallback(s: String) {
        presenter.hideProgress()
        this.maxMessengerController.openMaxMessenger(s)
    }

    override fun setCode(code: String) {
        codeViewDelegate.setCode(code)
    }

    /**
     * Reads the delegate, so subscribing before `onViewCreated` fails with the `lateinit` access
     * error.
     */
    override fun observeCodeInput(): Observable<RxEvent> = codeViewDelegate.getInputEvents()
}
