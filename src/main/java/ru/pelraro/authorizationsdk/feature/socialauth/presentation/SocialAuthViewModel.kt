/*
 * Runs the social sign-in flows for one screen. A caller picks a SocialAuthInitMode through
 * startAuth, which records the mode, keeps the activity weakly and hands off to a starter that
 * calls SocialAuthFacade. Events from the facade's events flow are collected from init and routed
 * through handleAuthEvent into UI state flows (dialog, fragment, progress bar, one-off effects)
 * and into resultFlow, which carries the final outcome. initMode and authType are shared mutable
 * state that analytics branching, result building and closing rules all read, so each starter sets
 * authType before results arrive. closeScreen decides from resultFlow's value and the config
 * whether to cancel and emit Close, then resets state.
 */
package ru.pelraro.authorizationsdk.feature.socialauth.presentation

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.vk.api.sdk.exceptions.VKApiExecutionException
import com.vk.auth.main.VkClientAuthActivity
import com.vk.auth.ui.consent.VkConsentBottomSheet
import java.lang.ref.WeakReference
import kotlin.e_2
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import app.extensions.valueOrNull
import app.logging.LogCallbackHolder
import auth.config.SocialAuthConfig
import auth.config2.AuthConfig
import auth.config2.RegConfig
import vkauth.VkAuthParams
import strings.StringIds
import ru.pelraro.authorizationsdk.di.viewmodel.ViewModelCreator
import ru.pelraro.authorizationsdk.feature.registration.domain.signupdata.SignupDataResult
import ru.pelraro.authorizationsdk.feature.socialauth.analytics.SocialAuthAnalytics
import ru.pelraro.authorizationsdk.feature.socialauth.domain.SocialAuthFacade
import ru.pelraro.authorizationsdk.feature.socialauth.domain.SocialAuthInitMode
import ru.pelraro.authorizationsdk.feature.socialauth.domain.VkFastLoginButtonWrapper
import ru.pelraro.credentialsexchanger.FromScreen
import ru.pelraro.credentialsexchanger.core.CredentialsExchanger
import ru.pelraro.credentialsexchanger.presentation.fragment.EmailPopupDialog
import ru.pelraro.march.viewmodel.MutableEventFlow
import ru.pelraro.march.viewmodel.launchInViewModelScope
import ru.pelraro.march.viewmodel.sideEffect
import ru.pelraro.social.auth.RestoreVkidStartSource
import ru.pelraro.social.auth.presentation.SocialAuthPresenter
import ru.pelraro.social_auth.domain.AuthResult
import ru.pelraro.social_auth.domain.RestoreVkidResult
import ru.pelraro.social_auth.domain.SocialZensaBex
import ru.pelraro.social_auth.domain.SocialAuthEvent
import ru.pelraro.social_auth.domain.SocialAuthType
import ru.pelraro.social_auth.domain.VkEmailForwardingResult
import ru.pelraro.social_auth.presentation.SocialAuthSdk
import ru.pelraro.util.log.Logger
import ui.systembars.SystemBarsHelper
import signupdata.SignupDataFacade

/**
 * viewModelDispatcher runs facade calls and result and navigation emissions, while
 * mainImmediateDispatcher is used only for progress bar updates.
 */
class SocialAuthViewModel(savedStateHandle: SavedStateHandle, private val viewModelDispatcher: CoroutineDispatcher, private val mainImmediateDispatcher: CoroutineDispatcher, baseLogger: Logger, val statusNavBarHelper: SystemBarsHelper, private val interactor: SocialAuthFacade, private val analytics: SocialAuthAnalytics, private val signupPrepareUseCase: SignupDataFacade, private val regConfig: RegConfig, private val config: SocialAuthConfig, private val authConfig: AuthConfig) : ViewModel() {

    private val logger = baseLogger.createLogger("SocialAuthViewModel")

    /**
     * Kept weakly so the view model does not hold the activity past its lifecycle. It is set only
     * in startAuth once the cast to FragmentActivity succeeds, and it is read by the
     * StartRestoreVkidEvent branch, where it may already be cleared.
     */
    private var activityRef: WeakReference<FragmentActivity>? = null

    private var authType: SocialAuthType = SocialAuthType.NONE

    private var initMode: SocialAuthInitMode = SocialAuthInitMode.None

    /**
     * Holds the mode that was active before the latest startAuth call. The RestoreVkid branch
     * compares against it so that a repeated RestoreVkid start does nothing.
     */
    private var previousInitMode: SocialAuthInitMode = SocialAuthInitMode.None

    private val vkLoginLauncher = VkFastLoginButtonWrapper(analytics)

    /**
     * Null while no activity lifecycle callback is registered.
     */
    private var unregisterCallback: (() -> Unit)? = null

    val initModeFlow = MutableSharedFlow<SocialAuthInitMode>()

    /**
     * closeScreen, shouldClose and isNotUnblockPending inspect this flow's pending and latest
     * values, so what was last emitted here steers whether the screen closes.
     */
    val resultFlow: MutableEventFlow<SocialAuthResult> = sideEffect(viewModelScope, viewModelDispatcher, logger)

    /**
     * Being a StateFlow, an emission equal to the current value is not delivered again to
     * collectors, so the same effect twice in a row reaches them once.
     */
    val effectFlow = MutableStateFlow<UiEffect>(UiEffect.NoEffect)

    /**
     * The default ShowDialog() is the cleared state that resetState emits again.
     */
    val screenFlow = MutableStateFlow(ShowDialog())

    val navigationFlow = MutableStateFlow(OpenFragment())

    val progressBarFlow = MutableStateFlow(ProgressBar(false))

    /**
     * The collection lives as long as viewModelScope, so every facade event for this view model's
     * lifetime passes through handleAuthEvent.
     */
    init {
        launchInViewModelScope(viewModelDispatcher) {
            interactor.events.collect { handleAuthEvent(it) }
        }
    }

    /**
     * Each of these emit helpers launches a separate coroutine on viewModelDispatcher, so the
     * caller returns before the value is actually emitted.
     */
    private fun SocialAuthResult.emit() = launchOnViewModelDispatcher { resultFlow.emit(this@emit) }

    private fun UiEffect.emit() = launchOnViewModelDispatcher { effectFlow.emit(this@emit) }

    private fun OpenFragment.emit() = launchOnViewModelDispatcher { navigationFlow.emit(this@emit) }

    private fun ShowDialog.emit() = launchOnViewModelDispatcher { screenFlow.emit(this@emit) }

    /**
     * Called both by the collector in init and directly by startVkAuthViaBottomSheet and
     * handleCustomEvent, so starters and facade events share one path.
     */
    internal fun handleAuthEvent(event: SocialAuthEvent) {
        LogCallbackHolder.callback("handleAuthEvent: $event")
        logger.d("handleAuthEvent: $event")
        when (event) {
            is SocialAuthEvent.AuthResultEvent -> { handleAuthResult(event.result) }
            is SocialAuthEvent.AuthResultWithEmailToken -> { handleAuthResult(event.result) }
            is SocialAuthEvent.ErrorEvent -> { handleErrorEvent(errorEvent = event) }
            // authType is set synchronously here, before the emission is launched, so later
            // results built with authType see Registration.
            SocialAuthEvent.StartRegistrationEvent -> {
                authType = SocialAuthType.Registration
                SocialAuthResult.StartDefaultRegistration.emit()
            }
            // For the three VK click modes this tracks exit, then starts autologin. StartVkReg
            // only checks autologin and returns early. Any other mode starts autologin with no
            // tracking.
            SocialAuthEvent.GetAuthorizedEmailsEvent -> { launchOnViewModelDispatcher {
                when (initMode) {
                    is SocialAuthInitMode.AuthClick,
                    SocialAuthInitMode.StartVkAuth,
                    SocialAuthInitMode.StartVkAuthViaBottomSheet -> analytics.trackExit()
                    is SocialAuthInitMode.StartVkReg -> {
                        interactor.checkAutologin()
                        return@launchOnViewModelDispatcher
                    }
                    else -> Unit
                }
                interactor.startAutologin()
            } }
            SocialAuthEvent.OpenVkidBottomSheetEvent -> launchOnViewModelDispatcher { interactor.startJaldeVan() }
            // Passes false while the latest result is a GoToUnblockUser result, and true
            // otherwise, including when no result exists.
            SocialAuthEvent.CleanSocialHolderEvent -> launchOnViewModelDispatcher { interactor.setLogoutVk(isNotUnblockPending()) }
            SocialAuthEvent.HideKeyboardEvent -> UiEffect.HideKeyboard.emit()
            SocialAuthEvent.PopBackStackIfAllowedEvent -> UiEffect.PopBackStackIfAllowed.emit()
            is SocialAuthEvent.ShowFragmentEvent -> {
                // The progress bar is hidden before any fragment or dialog is shown, and the same
                // holds for the two branches below.
                hideProgressBar()
                ShowDialog(event.fragment, event.tag).emit()
            }
            is SocialAuthEvent.OpenFragmentEvent -> {
                hideProgressBar()
                OpenFragment(event.fragment).emit()
            }
            is SocialAuthEvent.ShowFragmentSingleTopEvent -> {
                hideProgressBar()
                OpenFragment(event.fragment, isSingleTop = true).emit()
            }
            SocialAuthEvent.SkipRegistrationWithVkcEvent -> analytics.trackPause()
            // Only a StartForceVkAuth mode leads to a screen-view event on cancel; other modes
            // ignore it.
            SocialAuthEvent.CancelVkAuthEvent -> (initMode as? SocialAuthInitMode.StartForceVkAuth)?.let { initMode -> trackForceAuthScreen(initMode) }
            is SocialAuthEvent.AuthResultWithToken -> { handleAuthResult(event.result) }
            is SocialAuthEvent.StartRestoreVkidEvent -> {
                // With the new restore logic the caller handles the restore through a
                // NewRestoreLogic result carrying the email and the source's name, and no activity
                // is needed.
                if (authConfig.commonConfig.isNewRestoreLogicEnabled) {
                    SocialAuthResult.NewRestoreLogic(event.email, event.source.name).emit()
                    return
                }
                // The weak reference may be empty if the activity is gone, in which case only a
                // log and a debug message are produced.
                val activity = activityRef?.get()
                if (activity == null) {
                    logger.e("Activity is null can't start restore vkid")
                    analytics.logDebugMessage("activity is null")
                    return
                }
                startRestoreVkid(event.email, activity, event.source)
            }
            is SocialAuthEvent.OpenScreenEvent,
            is SocialAuthEvent.ShowScreenSingleTopEvent -> Unit
        }
    }

    /**
     * Only acts for Activity contexts that have a focused view, because the window token comes
     * from that view; other contexts are ignored.
     */
    fun hideKeyboard(context: Context) {
        if (context is Activity) {
            val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            val currentFocusedView = context.currentFocus
            currentFocusedView?.let {
                inputMethodManager.hideSoftInputFromWindow(currentFocusedView.windowToken, 0)
            }
        }
    }

    /**
     * Only EsiaAuthClick with a non-null manager follows the fragment stack; every other case,
     * including a null manager, closes the screen.
     */
    fun onFragmentsChanged(fragmentManager: FragmentManager?) {
        if (initMode is SocialAuthInitMode.EsiaAuthClick && fragmentManager != null) {
            handleFragmentStack(fragmentManager)
            return
        }
        closeScreen()
    }

    fun onFragmentDestroyed(isAllFragmentsDestroyed: Boolean, destroyedFragment: Fragment) {
        if (shouldCloseOnDestroy(isAllFragmentsDestroyed, destroyedFragment)) closeScreen()
    }

    fun popBackStackIfAllowed(manager: FragmentManager) {
        // If isStateSaved reports the pop as not allowed, nothing is popped.
        if (manager.isStateSaved) {
            return
        }
        val currentFragment = manager.fragments.lastOrNull()
        // FragmentManager.popBackStack is asynchronous: the pop is queued and runs later on the
        // main thread.
        manager.popBackStack()
    }

    /**
     * Only publishes the mode on initModeFlow; it does not change initMode or start anything,
     * which startAuth does.
     */
    fun setInitMode(mode: SocialAuthInitMode) {
        viewModelScope.launch { initModeFlow.emit(mode) }
    }

    /**
     * initMode is updated before the activity checks, so even when the activity is null or not a
     * FragmentActivity, later events branch on the new mode although nothing was started.
     */
    fun startAuth(mode: SocialAuthInitMode, activity: Activity?) {
        previousInitMode = initMode
        initMode = mode
        if (activity == null) {
            logger.e("Activity is null can't start $mode")
            return
        }
        val fragmentActivity = activity as? FragmentActivity ?: return
        activityRef = WeakReference(fragmentActivity)
        when (mode) {
            is SocialAuthInitMode.AuthClick -> startVkLogin(activity, mode.termsAreShown)
            // Selecting None clears UI flows, authType and initMode through resetState.
            SocialAuthInitMode.None -> resetState()
            // StartVkAuth only sets authType; the rest of this flow is driven by events arriving
            // from the facade.
            SocialAuthInitMode.StartVkAuth -> {
                logger.d("StartVkAuth")
                authType = SocialAuthType.VkAuth
            }
            SocialAuthInitMode.StartVkAuthViaBottomSheet -> { startVkAuthViaBottomSheet() }
            SocialAuthInitMode.AutoLogin -> { startAutoVkLogin(activity) }
            is SocialAuthInitMode.OnTransmittedDataClick -> { showVkConsentSheet(mode.avatarUrl) }
            is SocialAuthInitMode.CustomEvent -> { handleCustomEvent(mode.startVkAuth) }
            is SocialAuthInitMode.StartForceVkAuth -> {
                startForceVkAuth(mode.jaldeVanWithoutPassword, mode.alternativeAuthAvailable, mode.vkidBindInLogin)
            }
            is SocialAuthInitMode.EsiaAuthClick -> { startEsiaAuth(mode.fromScreen) }
            is SocialAuthInitMode.StartVkEmailForwarding -> {
                // The lifecycle callback is registered before forwarding starts, so destroying the
                // auth activity during forwarding can close the screen.
                registerLifecycleCallback(fragmentActivity.application)
                startVkEmailForwarding(mode.email, mode.superAppToken, mode.softVkIdBind, fragmentActivity)
            }
            SocialAuthInitMode.StartVkReg -> { interactor.startSocialAuth() }
            is SocialAuthInitMode.RestoreVkid -> {
                // initMode was just set to mode, so this is true when the new RestoreVkid mode
                // equals (by equals) the mode active before it; the restore is then not started
                // again.
                if (initMode == previousInitMode) {
                    logger.d("return from restore")
                    return
                }
                val start = mode
                startRestoreVkid(start.emailForRestore, fragmentActivity, start.source)
            }
        }
    }

    /**
     * Stopping auth and removing the Application callback here keeps the Application from holding
     * a callback that references this view model.
     */
    override fun onCleared() {
        interactor.stopAuth()
        unregisterActivityCallbacks()
        super.onCleared()
    }

    /**
     * text is an optional Int id passed through showProgressBar; null means the bar is shown
     * without a text.
     */
    data class ProgressBar(val isEnabled: Boolean, val text: Int? = null)

    sealed interface UiEffect {
        data object HideKeyboard : UiEffect

        /**
         * The toString overrides give fixed labels for logging.
         */
        data object NoEffect : UiEffect {
            override fun toString() = "NONE"
        }

        data object PopBackStackIfAllowed : UiEffect {
            override fun toString() = "RequestPopBackStackIfAllowed"
        }
    }

    /**
     * Decides by stack size: 0 fragments closes the screen, 1 emits an empty OpenFragment, and 2
     * or more re-emit the topmost one. For example, with three fragments the last entry of
     * fragments is emitted.
     */
    private fun handleFragmentStack(fragmentManager: FragmentManager) {
        when (fragmentManager.fragments.size) {
            0 -> { closeScreen() }
            1 -> { OpenFragment().emit() }
            else -> { val fragment = fragmentManager.fragments.lastOrNull()
                OpenFragment(fragment).emit() }
        }
    }

    /**
     * The sheet is emitted as a dialog under a fixed tag rather than shown directly, so the
     * observer of screenFlow adds it.
     */
    private fun showVkConsentSheet(avatarUrl: String) {
        val fr = VkConsentBottomSheet.newInstanceForAvatar(avatarUrl)
        ShowDialog(
            fr, "VkConsentScreenBottomSheetFragment"
        ).emit()
    }

    /**
     * Routes through handleAuthEvent so that this start takes the same path as the facade's own
     * OpenVkidBottomSheetEvent.
     */
    private fun startVkAuthViaBottomSheet() {
        authType = SocialAuthType.VkAuth
        logger.d("startVkAuthViaBottomSheet")
        handleAuthEvent(SocialAuthEvent.OpenVkidBottomSheetEvent)
    }

    private fun startAutoVkLogin(activity: Activity) {
        authType = SocialAuthType.VkAutoLogin
        logger.d("startAutoVkLogin")
        // The progress bar appears only when social accounts are enabled and the toggle does not
        // hide autologin progress.
        if (authConfig.socialAuthConfig.isSocialAccountEnabled && !authConfig.featureToggles.isAutoLoginProgressHidden()) {
            showProgressBar(StringIds.autoLoginProgress)
        }
        analytics.trackSubmit()
        // The result arrives through the callback reference handleVkAutologinResult.
        interactor.startAuthFromActivity(activity, ::handleVkAutologinResult)
    }

    /**
     * Success only hides the progress bar, while Error also reports the reason and closes the
     * screen.
     */
    private fun handleVkAutologinResult(result: SocialAuthPresenter.AutoLoginResult) {
        when (result) {
            is SocialAuthPresenter.Success -> {
                analytics.trackDismiss()
                hideProgressBar()
            }
            is SocialAuthPresenter.Error -> {
                analytics.reportGenericError(result.reason)
                hideProgressBar()
                closeScreen()
            }
        }
    }

    /**
     * authType is set synchronously, while the analytics call and the facade call run in a
     * coroutine on viewModelDispatcher.
     */
    private fun startForceVkAuth(jaldeVanWithoutPassword: Boolean, alternativeAuthAvailable: Boolean, vkidBindInLogin: Boolean) {
        authType = SocialAuthType.VkForceAuth
        logger.d("startForceVkAuth jaldeVanWithoutPassword=$jaldeVanWithoutPassword vkidBindInLogin=$vkidBindInLogin")
        launchOnViewModelDispatcher {
            analytics.trackSkip()
            interactor.startVkIdLogin(jaldeVanWithoutPassword, alternativeAuthAvailable, vkidBindInLogin)
        }
    }

    /**
     * vkidBindInLogin true gives VKID_BIND_IN_LOGIN; false or a null mode gives FORCE_AUTH.
     */
    private fun trackForceAuthScreen(initMode: SocialAuthInitMode.StartForceVkAuth?) {
        val screen = when {
            initMode?.vkidBindInLogin == true -> FromScreen.VKID_BIND_IN_LOGIN
            else -> FromScreen.FORCE_AUTH
        }
        analytics.trackScreenView(screen.name)
    }

    /**
     * authType is set inside the coroutine, so until the coroutine runs, the earlier authType is
     * still what other methods read.
     */
    private fun startEsiaAuth(fromScreen: FromScreen) {
        launchOnViewModelDispatcher {
            authType = SocialAuthType.EsiaAuth
            logger.d("EsiaAuthClick fromSignup=$fromScreen")
            analytics.trackBack()
            interactor.startSignup(fromScreen)
        }
    }

    /**
     * The soft bind flag is true only when both the config and the mode allow it; for example,
     * config true and mode false pass false.
     */
    private fun startVkEmailForwarding(email: String, superAppToken: String, softVkIdBind: Boolean, activity: FragmentActivity) {
        authType = SocialAuthType.VkEmailForwarding
        logger.d("startVkEmailForwarding")
        analytics.trackCancel()
        showProgressBar()
        interactor.startSuperAppAuth(superAppToken, config.vkConfig.isSoftVkIdBindEnabled && softVkIdBind, { handleVkEmailForwardingResult(it, email) },
            activity)
    }

    /**
     * The progress bar is hidden first for every outcome, then each case decides between falling
     * back, closing or emitting a result.
     */
    private fun handleVkEmailForwardingResult(result: VkEmailForwardingResult, email: String, ) {
        hideProgressBar()
        when (result) {
            // An empty super app token falls back to interactor.startJaldeVan and records the
            // email with a message.
            VkEmailForwardingResult.SuperAppTokenEmpty -> {
                analytics.trackEmailMessage(email, "Super app token is empty, starting VK connect auth")
                launchOnViewModelDispatcher { interactor.startJaldeVan() }
            }
            VkEmailForwardingResult.AuthenticatedBySession -> {
                logger.d("AuthenticatedBySession")
                analytics.trackLoad()
            }
            VkEmailForwardingResult.ValidationLaunched -> {
                logger.d("ValidationLaunched")
                analytics.trackLoad()
            }
            is VkEmailForwardingResult.Failure -> {
                // VK API error code 14 ends the handling without reporting
                if ((result.error as? VKApiExecutionException)?.n() == 14) return
                // A failure without a message is tracked with a fixed text; after logging, the
                // flow falls back to startJaldeVan just as an empty token does.
                val errorMessage = result.error.message ?: "VkEmailForwardingCallback.Result.Error"
                analytics.trackEmailMessage(email, errorMessage)
                logger.e("Error occurred during VK email forwarding", result.error)
                logger.d("Starting VK connect auth")
                launchOnViewModelDispatcher { interactor.startJaldeVan() }
            }
            // Cancelling is the only forwarding outcome that closes the screen.
            VkEmailForwardingResult.Cancelled -> {
                logger.d("Canceled")
                analytics.trackComplete()
                closeScreen()
            }
            is VkEmailForwardingResult.GoToPassword -> {
                logger.d("GoToPassword")
                analytics.trackClose()
                // The result carries the current authType, which startVkEmailForwarding set to
                // VkEmailForwarding.
                SocialAuthResult.Result(result.authResult, authType).emit()
            }
        }
    }

    /**
     * The report joins the code, the message and the error type's name as "code=… | msg=… |
     * type=…". Analytics depend on the mode, but the Error result is emitted for every mode.
     */
    private fun handleErrorEvent(errorEvent: SocialAuthEvent.ErrorEvent) {
        hideProgressBar()
        val errorReport = "code=${errorEvent.errorCode} | msg=${errorEvent.errorMsg} | type=${errorEvent.errorType.name}"
        when (initMode) {
            SocialAuthInitMode.StartVkAuth,
            is SocialAuthInitMode.AuthClick,
            SocialAuthInitMode.StartVkAuthViaBottomSheet -> analytics.reportVkidError(errorReport)
            is SocialAuthInitMode.EsiaAuthClick -> analytics.reportLoginError(errorReport)
            is SocialAuthInitMode.StartForceVkAuth -> analytics.reportSocialError(errorReport)
            else -> Unit
        }
        SocialAuthResult.Error(errorEvent.errorCode, errorEvent.errorMsg, errorEvent.errorType).emit()
    }

    /**
     * Only Cancel closes the screen. Error is just logged, and the other outcomes track analytics
     * or, for OpenMailRestore, forward a result to the caller.
     */
    private fun handleRestoreVkidResult(result: RestoreVkidResult) {
        hideProgressBar()
        when (result) {
            RestoreVkidResult.Cancel -> {
                // The credentials exchanger is cleared before closing so that a cancelled restore
                // leaves nothing behind for a later flow.
                CredentialsExchanger.clear()
                analytics.trackOpen()
                closeScreen()
            }
            is RestoreVkidResult.Error -> analytics.logDebugMessage(result.message)
            is RestoreVkidResult.EmailChanged -> {
                SocialZensaBex.setSocialEmail(result.email)
                analytics.trackEnter()
            }
            is RestoreVkidResult.OpenMailRestore -> {
                analytics.trackRebind(result.isRebind)
                SocialAuthResult.OpenMailRestore(result.email, result.isRebind).emit()
            }
            is RestoreVkidResult.Ready -> analytics.trackResume()
            is RestoreVkidResult.EmailForwardingChanged -> analytics.trackShow()
        }
    }

    /**
     * authType is set before the click is handed to vkLoginLauncher, so results from this login
     * are tagged as VkAuth.
     */
    @e_2
    private fun startVkLogin(context: Context, termsAreShown: Boolean) {
        logger.d("startVkLogin isTermsAreShown=$termsAreShown")
        authType = SocialAuthType.VkAuth
        vkLoginLauncher.onLoginClick(context, termsAreShown)
    }

    /**
     * In order, this registers the destroy callback, tracks the source, sets authType, resets
     * SocialAuthSdk, shows progress and stores the email, then starts the restore with two result
     * callbacks and the VK params.
     */
    private fun startRestoreVkid(email: String, activity: FragmentActivity, source: RestoreVkidStartSource) {
        registerLifecycleCallback(activity.application)
        analytics.trackRestoreStart(source)
        authType = SocialAuthType.VkRestore
        SocialAuthSdk.reset()
        showProgressBar()
        SocialZensaBex.setSocialEmail(email)
        interactor.startRestore(email, activity, ::handleRestoreVkidResult,
            ::handleEmailForwardingDuringRestoreResult, buildVkConfig())
    }

    /**
     * Only Failure is handled: a LIMIT_ERROR Error with no message is emitted, then the screen is
     * closed; the other forwarding results during a restore are ignored.
     */
    private fun handleEmailForwardingDuringRestoreResult(result: VkEmailForwardingResult) {
        if (result is VkEmailForwardingResult.Failure) {
            analytics.logDebugMessage(result.error.message)
            SocialAuthResult.Error(errorMsg = null, errorType = SocialAuthEvent.ErrorType.LIMIT_ERROR).emit()
            closeScreen()
        }
    }

    /**
     * The result is wrapped up front with the authType current at this moment, then analytics are
     * tracked by mode before the result itself is routed.
     */
    private fun handleAuthResult(result: AuthResult) {
        val authResultToPass = SocialAuthResult.Result(result, authType = authType)
        when (initMode) {
            is SocialAuthInitMode.AuthClick,
            SocialAuthInitMode.StartVkAuth,
            SocialAuthInitMode.StartVkAuthViaBottomSheet -> {
                analytics.trackTap()
            }
            is SocialAuthInitMode.EsiaAuthClick -> analytics.trackStart()
            is SocialAuthInitMode.StartForceVkAuth -> analytics.trackRetry()
            else -> Unit
        }
        when (result) {
            is AuthResult.GoToSignup -> {
                // In StartVkReg mode the signup result goes to registration as-is. Otherwise, with
                // social registration enabled, signup data is fetched first; if neither holds, it
                // is passed on as a plain result.
                if (initMode == SocialAuthInitMode.StartVkReg) {
                    logger.d("Pass ${result.javaClass.simpleName} to registration")
                    SocialAuthResult.SendRegEvent(result).emit()
                } else if (regConfig.socialRegEnabled) {
                    startRegistrationWithData(result)
                } else {
                    authResultToPass.emit()
                }
            }
            is AuthResult.GoToUnblockUser -> {
                // In EsiaAuthClick mode an unblock result is dropped and nothing is emitted.
                if (initMode is SocialAuthInitMode.EsiaAuthClick) return
                authResultToPass.emit()
            }
            is AuthResult.LoginResult -> {
                analytics.trackTokenReceived(result.socialBindType)
                authResultToPass.emit()
            }
            else -> authResultToPass.emit()
        }
    }

    /**
     * authType switches to Registration inside the coroutine before the signup data is fetched
     * with the bind token. Success starts social registration with the bind type and VK token, and
     * Error emits a generic Error with no message.
     */
    private fun startRegistrationWithData(signup: AuthResult.GoToSignup) {
        launchOnViewModelDispatcher {
            authType = SocialAuthType.Registration
            when (val signupDataResult = signupPrepareUseCase.getSignupData(signup.bindToken)) {
                is SignupDataResult.Success -> SocialAuthResult.StartSocialRegistration(
                    signupDataResult,
                    signup.bindType,
                    signup.vkAccessToken
                ).emit()

                is SignupDataResult.Error -> SocialAuthResult.Error(errorMsg = null).emit()
            }
        }
    }

    /**
     * Copies the five auth fields of the VK config in constructor order.
     */
    private fun buildVkConfig(): VkAuthParams = VkAuthParams(
        config.vkConfig.authParams.clientId,
        config.vkConfig.authParams.clientSecret,
        config.vkConfig.authParams.redirectUri,
        config.vkConfig.authParams.scope,
        config.vkConfig.authParams.apiVersion,
    )

    /**
     * Clears both the fragment flow and the dialog flow to their defaults and returns the mode and
     * authType to their initial values.
     */
    private fun resetState() {
        hideProgressBar()
        OpenFragment().emit()
        ShowDialog().emit()
        authType = SocialAuthType.NONE
        initMode = SocialAuthInitMode.None
    }

    /**
     * Progress updates run on mainImmediateDispatcher, separate from the other emissions.
     */
    private fun hideProgressBar() = launchInViewModelScope(mainImmediateDispatcher) {
        progressBarFlow.emit(ProgressBar(false))
    }

    /**
     * A pending result that is not yet posted stops the whole close, so Close never displaces it.
     * For example, with social accounts disabled and mode AuthClick, shouldClose is true, so auth
     * is cancelled and Close is emitted, but resetState is skipped because the mode is not
     * StartVkReg.
     */
    private fun closeScreen() {
        if (resultFlow.hasUnpostedValue()) {
            logger.d("close was skipped authMode=$initMode authType=$authType")
            return
        }
        logger.d("close authMode=$initMode authType=$authType")
        if (shouldClose()) {
            interactor.cancelAuth()
            SocialAuthResult.Close(
                isAutoLogin = authType == SocialAuthType.VkAutoLogin,
                isFromReg = initMode == SocialAuthInitMode.StartVkReg,
            ).emit()
        }
        if (!authConfig.socialAuthConfig.isSocialAccountEnabled &&
            initMode != SocialAuthInitMode.StartVkReg) {
            return
        }
        resetState()
    }

    private fun showProgressBar(text: Int? = null) = launchInViewModelScope(mainImmediateDispatcher) {
        ProgressBar(true, text).let {
            progressBarFlow.emit(it)
        }
    }

    /**
     * True when the latest result is not a Result wrapping GoToUnblockUser, including when no
     * result exists.
     */
    private fun isNotUnblockPending(): Boolean {
        return (resultFlow.valueOrNull() as? SocialAuthResult.Result)?.value !is AuthResult.GoToUnblockUser
    }

    /**
     * Reuses the event handler, so a custom event behaves like GetAuthorizedEmailsEvent or like
     * OpenVkidBottomSheetEvent.
     */
    private fun handleCustomEvent(startVkAuth: Boolean) {
        if (startVkAuth) {
            handleAuthEvent(SocialAuthEvent.GetAuthorizedEmailsEvent)
        } else {
            handleAuthEvent(SocialAuthEvent.OpenVkidBottomSheetEvent)
        }
    }

    /**
     * Force auth uses the rule based on the last facade event; the other modes close only when all
     * fragments are gone and autologin is not available.
     */
    private fun shouldCloseOnDestroy(isAllFragmentsDestroyed: Boolean, destroyedFragment: Fragment): Boolean {
        return if (initMode is SocialAuthInitMode.StartForceVkAuth) {
            shouldCloseOnFragmentDestroyed(isAllFragmentsDestroyed, destroyedFragment)
        } else {
            isAllFragmentsDestroyed && !interactor.isAutoLoginAvailable()
        }
    }

    /**
     * Any one condition closes the screen: social accounts disabled, no result yet (except in
     * EsiaAuthClick), a last result of Close or Error, or a changed authType. For example, a last
     * Result tagged VkAuth while authType is now VkRestore returns true.
     */
    private fun shouldClose(): Boolean {
        val isValidResponse = authConfig.socialAuthConfig.isSocialAccountEnabled
        val result = resultFlow.valueOrNull()
        val noResult = result == null && initMode !is SocialAuthInitMode.EsiaAuthClick
        val customReset = result is SocialAuthResult.Close
        val isError = result is SocialAuthResult.Error
        return !isValidResponse || noResult || isError || customReset || isAuthTypeChanged(result)
    }

    /**
     * An EmailPopupDialog always closes the screen. Otherwise the last facade event decides: the
     * three fragment events need all fragments destroyed and the same fragment instance, pop and
     * authorized-emails events never close, and any other event closes.
     */
    private fun shouldCloseOnFragmentDestroyed(isAllFragmentsDestroyed: Boolean, destroyedFragment: Fragment): Boolean {
        if (destroyedFragment is EmailPopupDialog) return true
        return when (val socialAuthEvent = interactor.events.valueOrNull()) {
            is SocialAuthEvent.ShowFragmentEvent -> isAllFragmentsDestroyed && socialAuthEvent.fragment == destroyedFragment
                is SocialAuthEvent.ShowFragmentSingleTopEvent -> isAllFragmentsDestroyed && socialAuthEvent.fragment == destroyedFragment
                is SocialAuthEvent.OpenFragmentEvent -> isAllFragmentsDestroyed && socialAuthEvent.fragment == destroyedFragment
                is SocialAuthEvent.PopBackStackIfAllowedEvent,
            is SocialAuthEvent.GetAuthorizedEmailsEvent -> false
            else -> true
        }
    }

    /**
     * Only a Result can signal a change, namely when it was built under a different authType than
     * the current one.
     */
    private fun isAuthTypeChanged(result: SocialAuthResult?): Boolean {
        return when (result) {
            is SocialAuthResult.Result -> result.authType != authType
            else -> false
        }
    }

    /**
     * Shared launcher behind the emit helpers and the starters, so all of them run on
     * viewModelDispatcher.
     */
    private fun ViewModel.launchOnViewModelDispatcher(
        block: suspend CoroutineScope.() -> Unit,
    ): Job = launchInViewModelScope(viewModelDispatcher, block = block)

    /**
     * Only activity destruction is handled: the screen closes when the destroyed activity is
     * VkClientAuthActivity, autologin is unavailable and the facade holds no event. The callback
     * unregisters itself first, so it fires at most once.
     */
    private fun registerLifecycleCallback(application: Application) {
        val callbacks = object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {
                val isVkAuthActivity = activity is VkClientAuthActivity
                if (isVkAuthActivity && !interactor.isAutoLoginAvailable() && hasNoInteractorState()) {
                    logger.d("listenVkClientAuthActivityDestroy close $activity")
                    unregisterActivityCallbacks()
                    closeScreen()
                }
            }
        }
        // The unregister lambda is kept so that onCleared can remove the callback; registering
        // again first removes the earlier callback.
        unregisterActivityCallbacks()
        application.registerActivityLifecycleCallbacks(callbacks)
        unregisterCallback = { application.unregisterActivityLifecycleCallbacks(callbacks) }
    }

    private fun hasNoInteractorState(): Boolean {
        // reading the value throws NullPointerException while no event is held
        return try {
            // A readable value, whatever it is, means the facade still holds an event, so false is
            // returned.
            interactor.events.value
            false
        } catch (exp: NullPointerException) {
            true
        }
    }

    /**
     * The reference is cleared after invoking, so a second call, for example from onCleared after
     * a self-unregister, does nothing.
     */
    private fun unregisterActivityCallbacks() {
        unregisterCallback?.invoke()
        unregisterCallback = null
    }

    companion object {
        /**
         * Generated once, when the companion object is initialized, and View.generateViewId keeps
         * it from clashing with other generated ids.
         */
        val viewId = View.generateViewId()
    }

    interface ViewModelFactory2 : ViewModelCreator<SocialAuthViewModel>
}
