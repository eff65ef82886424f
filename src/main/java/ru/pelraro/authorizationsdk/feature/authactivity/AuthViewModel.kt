package ru.pelraro.authorizationsdk.feature.authactivity

import accountmode.AccountModeProvider
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import ru.pelraro.authorizationsdk.di.viewmodel.ViewModelCreator
import app.auth.check.AuthState2
import app.auth.email.EmailRepository
import auth.callbacks2.DoneListener
import auth.callbacks2.GroupActionListener
import auth.callbacks2.GroupResultListener
import auth.callbacks2.LoginEventListener
import auth.config2.AuthConfig
import component.holder.ComponentsProvider
import dagger.Lazy
import errors.ErrorListener
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import mailauth.flow.MailAuthFacade
import resources.StringIds
import ru.pelraro.android_utils.wrapper.Resources
import ru.pelraro.authorizationsdk.external.api.AuthorizationSdk
import ru.pelraro.authorizationsdk.feature.authactivity.data.request.AuthRequest
import ru.pelraro.authorizationsdk.feature.authactivity.data.request.AuthRequestParams
import ru.pelraro.authorizationsdk.feature.authactivity.domain.external.ExternalAuthInteractor
import ru.pelraro.authorizationsdk.feature.authactivity.domain.interactor.AuthInteractor
import ru.pelraro.authorizationsdk.feature.authactivity.domain.interactor.InteractorResult
import ru.pelraro.authorizationsdk.feature.authactivity.result.AuthResult
import ru.pelraro.authorizationsdk.feature.authactivity.screens.NavEvent
import ru.pelraro.authorizationsdk.feature.authactivity.screens.Screen
import ru.pelraro.authorizationsdk.feature.authactivity.screens.ScreenEvent
import ru.pelraro.authorizationsdk.feature.authactivity.screens.ScreensUtil
import ru.pelraro.authorizationsdk.feature.authactivity.vk.AuthScreen
import ru.pelraro.authorizationsdk.feature.authactivity.vk.JaldeVanDelegate
import ru.pelraro.authorizationsdk.feature.authactivity.vk.VkAuthListener
import ru.pelraro.authorizationsdk.feature.google.common.presentation.GoogleResult
import ru.pelraro.authorizationsdk.feature.login.domain.vkid.FinishVkIdState
import ru.pelraro.authorizationsdk.feature.login.presentation.common.LoginResult
import ru.pelraro.authorizationsdk.feature.login.presentation.flavor.cloud.CloudLoginResult
import ru.pelraro.authorizationsdk.feature.login.presentation.flavor.cloud.StepHolder
import ru.pelraro.authorizationsdk.feature.login.presentation.flavor.cloudvk.CloudLoginVkResult
import ru.pelraro.authorizationsdk.feature.login.presentation.flavor.vkmail.LoginVkResult
import ru.pelraro.authorizationsdk.feature.loginbindflow.presentation.LoginBindFlowResult
import ru.pelraro.authorizationsdk.feature.onetimecode.OneTimeCodeResult
import ru.pelraro.authorizationsdk.feature.outlook.presentation.OutlookResult
import ru.pelraro.authorizationsdk.feature.password.presentation.PasswordResult
import ru.pelraro.authorizationsdk.feature.registration.presentation.OpenedFrom
import ru.pelraro.authorizationsdk.feature.customserver.presentation.CustomServerResult
import ru.pelraro.authorizationsdk.feature.socialauth.domain.RegEventProvider
import ru.pelraro.authorizationsdk.feature.socialauth.presentation.SocialAuthResult
import ru.pelraro.authorizationsdk.feature.sso.presentation.SSOResult
import ru.pelraro.authorizationsdk.feature.vkbindavailable.presentation.VkBindInLoginResult
import ru.pelraro.authorizationsdk.feature.vkid.domain.model.exchange.ExchangeVkidResult
import ru.pelraro.authorizationsdk.feature.vkid.domain.usecase.MailTokenAuthUseCase
import ru.pelraro.authorizationsdk.feature.vkid.screens.vkfragmentsupport.model.VkFragmentMode
import ru.pelraro.authorizationsdk.feature.vkpassword.presentation.VkPasswordResult
import ru.pelraro.authorizationsdk.feature.yahoo.presentation.YahooResult
import ru.pelraro.authorizationsdk.feature.yandex.presentation.YandexResult
import ru.pelraro.credentialsexchanger.core.CredentialsExchanger
import ru.pelraro.credentialsexchanger.domain.Client
import ru.pelraro.social.auth.RestoreVkidStartSource
import ru.pelraro.util.log.InternalLogger

/**
 * Drives the auth flow of [AuthActivity]: keeps the screen stack, turns screen results into the
 * next screen ([AuthViewModelOnResult]), runs the final authorization through [AuthInteractor]
 * and hands the outcome back to the activity as an [AuthResult].
 */
class AuthViewModel(
    private val stateHandle: SavedStateHandle,
    private val ioDispatcher: CoroutineDispatcher,
    private val mainDispatcher: CoroutineDispatcher,
    baseLogger: InternalLogger,
    vkIdUseCase: MailTokenAuthUseCase,
    loginVkId: FinishVkIdState,
    authData: EmailRepository,
    vkAuth: VkAuthListener,
    private val externalAuth: DoneListener,
    val config: AuthConfig,
    val loginEventListener: LoginEventListener,
    private val analytics: AuthActivityAnalytics,
    private val groupActionListener: GroupActionListener,
    private val groupResultListener: GroupResultListener,
    private val authInteractor: AuthInteractor,
    private val request: AuthRequest,
    private val resources: Resources,
    private val sessionErrorListener: ErrorListener,
    private val accountModeProvider: AccountModeProvider,
    private val externalAuthInteractor: ExternalAuthInteractor,
    private val componentsProvider: ComponentsProvider,
    private val regEventProvider: RegEventProvider,
    private val mailAuthFacade: Lazy<MailAuthFacade>,
    private val stepHolder: StepHolder,
) : ViewModel() {

    fun interface Factory : ViewModelCreator<AuthViewModel> {
        fun createViewModel(stateHandle: SavedStateHandle): AuthViewModel

        override fun create(savedStateHandle: SavedStateHandle): AuthViewModel = createViewModel(savedStateHandle)
    }

    /** Login typed so far and the phone-auth step, read by session restore and the phone screens. */
    class AuthFlowState(var login: String = "", var step: AuthState2 = AuthState2.Initial)

    /** Reports flow inconsistencies to the SDK error handler and the log. */
    inner class ErrorReporter {
        fun reportError(message: String, details: String) {
            logger.e("$message: $details")
            AuthorizationSdk.getErrorHandler()?.invoke(IllegalStateException(message), mapOf("details" to details))
        }

        fun warn(message: String, details: String) {
            logger.w("$message: $details")
        }
    }

    val logger: InternalLogger = baseLogger.createLogger("AuthViewModel")

    private val screensUtil = ScreensUtil(viewModelScope, baseLogger, false)

    private val errorReporter = ErrorReporter()

    val authState = AuthFlowState()

    val loadingFlow = MutableStateFlow(false)

    val isLoading: StateFlow<Boolean> get() = loadingFlow

    val errorFlow = MutableSharedFlow<String>(extraBufferCapacity = 8)

    val toasts: Flow<String> get() = errorFlow

    val intents = MutableSharedFlow<Intent>(extraBufferCapacity = 1)

    /** The last result is replayed, so the activity and session restore can read it after rotation. */
    val authResult = MutableSharedFlow<AuthResult>(replay = 1, extraBufferCapacity = 1)

    val navEvents: Flow<NavEvent> = screensUtil.eventFlow.mapNotNull { event ->
        when (event) {
            is ScreenEvent.ShowScreenAsRoot -> NavEvent.Replace(event.rootScreen)
            is ScreenEvent.ShowNewScreen -> NavEvent.Navigate(event.lastScreen)
            is ScreenEvent.PopUpTo -> NavEvent.Navigate(event.screen)
            is ScreenEvent.OpenSocialAuth -> NavEvent.StartSocialAuth(event.screen)
            ScreenEvent.CloseSocialAuth -> NavEvent.ResetSocialAuth
            else -> null
        }
    }

    /** Null until the flow ends: true after a successful authorization, false otherwise. */
    var isAuthorized: Boolean? = null
        private set

    var authJob: Job? = null

    private var authMode: AuthMode? = stateHandle.get<AuthMode>(KEY_AUTH_MODE)

    private var bindToken: String = ""
    private var bindType: String? = null

    private val jaldeVanDelegate = JaldeVanDelegate(
        baseLogger = baseLogger,
        ioDispatcher = ioDispatcher,
        scope = viewModelScope,
        jaldeVanAnalytics = vkAuth,
        clientApp = Client.CLOUD,
        fromCloudLogin = authMode is AuthMode.CloudLogin,
        isConfigsReady = { AuthorizationSdk.getInitialized().value },
        isSocialAccountEnabled = true,
        bindNewMailUseCase = vkIdUseCase,
        accountManagerRepository = authData,
        finishVkIdConsumerUseCase = loginVkId,
        progressState = loadingFlow,
    )

    init {
        viewModelScope.launch {
            jaldeVanDelegate.events.collect(VkAuthEffectCollector(this@AuthViewModel))
        }
    }

    // ---- activity side ----

    /** Reads the start mode from the activity; without one there is nothing to show. */
    fun init(activity: Activity): Boolean {
        AuthActivity.getAuthModeFromIntent(activity.intent)?.let { setAuthMode(it) }
        return authMode != null
    }

    /** The first call shows the start screen of the mode; after a rotation the stack is kept. */
    fun onNavigationReady(mode: AuthMode?) {
        if (screensUtil.currentScreen != null) return
        val start = authMode ?: mode ?: return
        setAuthMode(start)
        viewModelScope.launch { applyModeObtained(start) }
    }

    fun onScreenResult(requestKey: String, data: Bundle?) {
        viewModelScope.launch {
            AuthViewModelOnResult(requestKey, data, this@AuthViewModel).handle()
        }
    }

    fun onConfigurationChange() {
        logger.d("Configuration change, screen = ${screensUtil.currentScreen}")
    }

    fun onFinish() {
        loginEventListener.onClose()
        screensUtil.release()
    }

    // ---- state accessors used by the result handlers ----

    fun screensUtil(): ScreensUtil = screensUtil

    fun config(): AuthConfig = config

    fun getAuthConfig(): AuthConfig = config

    fun authConfig(): AuthConfig = config

    fun getMailAuthFacade(): Lazy<MailAuthFacade> = mailAuthFacade

    fun resources(): Resources = resources

    fun authState(): AuthFlowState = authState

    fun loadingFlow(): MutableStateFlow<Boolean> = loadingFlow

    fun errorFlow(): MutableSharedFlow<String> = errorFlow

    fun jaldeVanDelegate(): JaldeVanDelegate = jaldeVanDelegate

    fun googleAuthAnalytics(): AuthActivityAnalytics = analytics

    fun errorReporter(): ErrorReporter = errorReporter

    fun errorLogger(): ErrorReporter = errorReporter

    fun autoLoginHolder(): ComponentsProvider = componentsProvider

    fun currentAuthMode(): AuthMode? = authMode

    fun currentScreen(): Screen<*>? = screensUtil.currentScreen

    fun setAuthMode(mode: AuthMode) {
        authMode = mode
        stateHandle[KEY_AUTH_MODE] = mode
        request.analytics.onModeSelected(mode.javaClass.simpleName)
    }

    /** The activity was opened for one screen only, not for the whole login flow. */
    fun isStandalone(): Boolean = when (authMode) {
        is AuthMode.Login, is AuthMode.VkLogin, is AuthMode.CloudLogin, null -> false
        else -> true
    }

    /** A result of the screen the activity was opened for goes back to the caller as it is. */
    fun isResultDelivered(screen: Screen<*>): Boolean =
        isStandalone() && screensUtil.screenStack.findVisibleScreen(true) == null && screen == screensUtil.currentScreen

    fun isFinishingFlow(): Boolean = authResult.replayCache.isNotEmpty()

    fun isBindFlow(): Boolean = bindToken.isNotEmpty()

    fun saveBindToken(token: String, type: String?) {
        bindToken = token
        bindType = type
    }

    fun logError(message: String) {
        logger.e(message)
        request.analytics.onError(message)
    }

    fun logEvent(event: String) {
        logger.d(event)
        request.analytics.onResult(event)
    }

    // ---- navigation ----

    fun openScreen(screen: Screen<*>) {
        loginEventListener.onScreenShown(screen.javaClass.simpleName)
        screensUtil.openScreen(screen)
    }

    fun pushScreen(screen: Screen<*>) = openScreen(screen)

    fun openRootScreen(screen: Screen<*>) {
        loginEventListener.onScreenShown(screen.javaClass.simpleName)
        screensUtil.setRootScreen(screen)
    }

    /** Start screens of a mode replace everything below them; others are pushed. */
    fun showScreen(screen: Screen<*>) {
        if (screen.isReplace) openRootScreen(screen) else openScreen(screen)
    }

    fun showCloudLogin(
        login: String?,
        from: String?,
        serviceType: String?,
        isManualLogout: Boolean,
        isDeeplinkOpened: Boolean,
        isNeedStartRestore: Boolean,
        isReplace: Boolean,
    ) {
        showScreen(
            Screen.CloudLogin(login, from, serviceType, isManualLogout, isDeeplinkOpened, isNeedStartRestore, isReplace)
        )
    }

    /** Goes back to the login screen of this flow with the given email filled in. */
    fun openLoginWithEmail(email: String) {
        authState.login = email
        openRootScreen(
            when (authMode) {
                is AuthMode.CloudLogin -> Screen.CloudLogin(email = email, isReplace = true)
                is AuthMode.VkLogin -> Screen.LoginVk(email = email, isReplace = true)
                else -> Screen.Login(email = email, isReplace = true)
            }
        )
    }

    fun restoreVkid(email: String?, restoreVkidStartSource: RestoreVkidStartSource) {
        openScreen(Screen.RestoreVkId(email, restoreVkidStartSource.name))
    }

    fun handleForgetPassword(email: String, from: String) {
        loginEventListener.onBackFrom(from)
        openScreen(Screen.RestorePassword(email))
    }

    fun handleSignup(from: String, bindToken: String?, password: String?, login: String?) {
        bindToken?.let { saveBindToken(it, bindType) }
        login?.let { authState.login = it }
        openScreen(Screen.RegistrationMain(openedFrom = from, socialBindType = bindType, vkAccessToken = null))
    }

    fun signUp(login: String?, vkAccessToken: String?, bindToken: String?, bindType: String?) {
        saveBindToken(bindToken.orEmpty(), bindType)
        openScreen(Screen.RegistrationMain(openedFrom = login, socialBindType = bindType, vkAccessToken = vkAccessToken))
    }

    fun resetScreenState() {
        loadingFlow.value = false
    }

    fun resetVkState() {
        screensUtil.removeVkFragmentSupport()
        loadingFlow.value = false
    }

    fun resetVkMode() {
        jaldeVanDelegate.setMode(AuthScreen.None)
    }

    fun onSilentLoginSuccess() {
        finishAuth()
    }

    // ---- errors and results ----

    fun showError(message: String?) {
        loadingFlow.value = false
        errorFlow.tryEmit(message ?: resources.getString(StringIds.AUTH_ERROR_MESSAGE))
    }

    fun showCommonError(message: String, isLoginPasswordError: Boolean) {
        sessionErrorListener.showError(message, isLoginPasswordError)
        showError(message)
    }

    /** A screen finished without a result: the flow cannot go on from here, so handling stops. */
    fun finishWithEmptyResult(result: Any?, screen: Screen<*>): Nothing {
        logError("Empty result $result of ${screen.javaClass.simpleName}")
        throw CancellationException("Empty screen result")
    }

    /** Hands the result to the activity, which returns it to the caller and closes. */
    fun navigate(result: AuthResult) {
        if (isAuthorized == null) isAuthorized = isSuccess(result)
        request.analytics.onResult(result.javaClass.simpleName)
        authResult.tryEmit(result)
    }

    fun handleBackClick(result: AuthResult) {
        if (isStandalone()) navigate(result) else screensUtil.returnToSupportBack()
    }

    fun handleErrorWithEmail(message: String?, result: AuthResult) {
        if (isStandalone()) {
            navigate(result)
        } else {
            screensUtil.returnToSupportBack()
            showError(message)
        }
    }

    fun handleEmailBind(email: String, result: AuthResult) {
        if (isStandalone()) navigate(result) else openLoginWithEmail(email)
    }

    /** Finishes an authorization whose credentials the current screen returned. */
    fun finishAuth() {
        val params = paramsOf(screensUtil.currentScreen?.result)
        if (params == null) {
            externalAuth.onDone()
            navigate(AuthResult.PasswordAuth.PasswordAuthSuccess("", ""))
        } else {
            authorize(params)
        }
    }

    fun finishOAuth() = finishAuth()

    fun handleLocalImap(email: String, serverAddress: String, password: String) {
        logger.d("Local IMAP login via $serverAddress")
        authorize(AuthRequestParams.PasswordLoginParams(email, password))
    }

    private fun paramsOf(result: Any?): AuthRequestParams? = when (result) {
        is PasswordResult.Success -> passwordParams(result.email, result.password)
        is CustomServerResult.Success -> AuthRequestParams.PasswordLoginParams(result.email, result.password)
        is SSOResult.Success -> AuthRequestParams.EmailAgTokenParams(result.login, result.agToken)
        is VkPasswordResult.Success -> AuthRequestParams.EmailAgTokenParams(result.login, result.agToken)
        is OneTimeCodeResult.Success -> AuthRequestParams.BindParams(
            result.email, result.params, result.cookie, bindToken.ifEmpty { null }, bindType
        )
        is YahooResult.Success -> AuthRequestParams.YahooAuthParams(
            result.email, result.authUrlWithQuery, result.baseParams, result.yahooAccessToken, result.yahooRefreshToken
        )
        is YandexResult.Success -> AuthRequestParams.YandexAuthParams(
            result.email, result.authUrlWithQuery, result.baseParams, result.yandexAccessToken, result.yandexRefreshToken
        )
        is OutlookResult.Success -> AuthRequestParams.OutlookAuthParams(
            result.email, result.authUrlWithQuery, result.baseParams, result.outlookAccessToken, result.outlookRefreshToken
        )
        is GoogleResult.Success -> AuthRequestParams.GoogleAuthParams.GoogleAuthLoginParams(
            result.email, result.authUrlWithQuery, result.baseParams,
            result.googleAccessToken, result.googleRefreshToken, result.xmailMigrationFrom
        )
        else -> null
    }

    /**
     * The password screen signs in at the mail auth host (cgi-bin/auth); without a bind token it is a plain login.
     * PasswordLoginParams is the interactor's local IMAP sign-in (handleLocalImap, custom server).
     */
    private fun passwordParams(login: String, password: String): AuthRequestParams =
        AuthRequestParams.BindCredentialsParams(login, password, null, bindToken.ifEmpty { null }, bindType)

    /** Runs the authorization request and turns its outcome into a result or the next screen. */
    fun authorize(params: AuthRequestParams) {
        authJob?.cancel()
        authJob = viewModelScope.launch {
            loadingFlow.value = true
            val result = try {
                withContext(ioDispatcher) { authInteractor.authorize(params) }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                logger.e("authorize failed", e)
                InteractorResult.Failure.LoginFailure.ServerError2(e.message.orEmpty())
            }
            withContext(mainDispatcher) {
                loadingFlow.value = false
                onAuthorized(params, result)
            }
        }
    }

    private fun onAuthorized(params: AuthRequestParams, result: InteractorResult) {
        when (result) {
            is InteractorResult.Success -> {
                authState.login = result.email
                navigate(successOf(params, result.accessToken, result.refreshToken))
            }
            is InteractorResult.OauthLorreLiaSuccess ->
                navigate(AuthResult.OAuthLorreLiaSuccess(result.vendorAccessToken, result.vendorRefreshToken))
            is InteractorResult.LorreLiaSuccess -> navigate(AuthResult.OAuthLorreLiaSuccess("", ""))
            is InteractorResult.Failure.FallbackRequired -> openScreen(Screen.Captcha(result.ludwigToken))
            is InteractorResult.Failure.WebAuthRequired ->
                openScreen(Screen.SecondFactor(result.login, result.url, result.cookieHeader, false, null))
            is InteractorResult.Failure.CaptchaRequired ->
                openScreen(Screen.CustomServer(result.login, result.password, "", result.isLocalImapOnlyFlow, result.needCaptcha))
            is InteractorResult.Failure.LoginFailure.OAuthImapFailed ->
                handleEmailBind(result.email, AuthResult.Error.CommonError(result.email))
            is InteractorResult.Failure.LoginFailure.Blocked -> openScreen(Screen.MrimDialog(result.email))
            is InteractorResult.Failure.LoginFailure.ServerError2 ->
                showCommonError(result.message, result.isLoginPasswordError)
            is InteractorResult.Failure.LoginFailure.Cancelled -> Unit
            else -> showError(null)
        }
    }

    private fun successOf(params: AuthRequestParams, access: String, refresh: String): AuthResult = when (params) {
        is AuthRequestParams.GoogleAuthParams -> AuthResult.GoogleNative.AuthDoneGoogle(access, refresh)
        is AuthRequestParams.YahooAuthParams -> AuthResult.Yahoo.AuthDone(access, refresh)
        is AuthRequestParams.YandexAuthParams -> AuthResult.Yandex.AuthDoneYandex(access, refresh)
        is AuthRequestParams.OutlookAuthParams -> AuthResult.Outlook.AuthDoneOutlook(access, refresh)
        is AuthRequestParams.SilentTokenParams -> AuthResult.Login.VkJalsaVelDone(access, refresh)
        is AuthRequestParams.BindParams -> AuthResult.OneTimeCodeSuccess(access, refresh)
        is AuthRequestParams.SocialAuthParams -> AuthResult.SocialAuth.AuthDone(access, refresh)
        else -> AuthResult.PasswordAuth.PasswordAuthSuccess(access, refresh)
    }

    private fun isSuccess(result: AuthResult): Boolean = when (result) {
        is AuthResult.PasswordAuth.PasswordAuthSuccess, is AuthResult.CloudAuth.Success,
        is AuthResult.OneTimeCodeSuccess, is AuthResult.OAuthLorreLiaSuccess,
        is AuthResult.RestoreWithoutPasswordSuccess, is AuthResult.Login.VkJalsaVelDone,
        is AuthResult.SocialAuth.AuthDone, is AuthResult.OK.AuthDone, is AuthResult.Yahoo.AuthDone,
        is AuthResult.Yandex.AuthDoneYandex, is AuthResult.Outlook.AuthDoneOutlook,
        is AuthResult.GoogleNative.AuthDoneGoogle -> true
        else -> false
    }

    // ---- login screen results ----

    private fun startPassword(login: String, serviceType: String, supportRestore: Boolean) {
        authState.login = login
        openScreen(Screen.Password(login, serviceType, "", supportRestore))
    }

    private fun startVkAuth(email: String) {
        jaldeVanDelegate.setMode(AuthScreen.VkAuth)
        openScreen(Screen.VkFragmentSupport(VkFragmentMode.StartVkAuthViaBottomSheet(email, false, false, false, false)))
    }

    private fun startGoogle(login: String) {
        openScreen(Screen.GoogleNative(hint = login))
    }

    private fun startChoice(data: ExchangeVkidResult.Success) {
        openScreen(
            Screen.ChoiceAccount(
                enteredEmail = data.restoreFlowEmail.orEmpty(),
                socialBindType = CredentialsExchanger.SocialBindType.VK.value,
                isSimpleChoiceFragment = false,
                isSocialAccountEnabled = true,
                isVkMailApp = false,
                choiceMode = "VK_ID",
                isVkIdWithoutPasswordEnabled = false,
                vkAccessToken = data.vkidAccessToken,
            )
        )
    }

    private fun openHelp() {
        intents.tryEmit(Intent(Intent.ACTION_VIEW, Uri.parse(HELP_URL)))
    }

    private fun finishWithToken(login: String, agToken: String) {
        authorize(AuthRequestParams.EmailAgTokenParams(login, agToken))
    }

    private fun finishSilent(login: String, url: String, params: List<Pair<String, String>>, token: String) {
        authorize(AuthRequestParams.SilentTokenParams(login, url, params, token))
    }

    fun handleLogin(result: LoginResult) {
        if (result.login.isNotEmpty()) authState.login = result.login
        when (result) {
            is LoginResult.StartPassword -> startPassword(result.login, result.serviceType, result.supportRestore)
            is LoginResult.PreVkAuthStart, is LoginResult.StartVkAuthCloud, is LoginResult.StartVkAutologin -> startVkAuth("")
            is LoginResult.JaldeVanAvailable -> startVkAuth(result.login)
            is LoginResult.VkIdBindAvailable -> openScreen(Screen.VkBindInLogin(result.login))
            is LoginResult.VkJalsaVelSuccess -> finishSilent(result.login, result.authUrlWithQuery, result.baseParams, result.silentToken)
            is LoginResult.StartRestoreVkEmail -> openScreen(Screen.BeforeRecoveryVKID(result.login, result.failUrl))
            is LoginResult.StartVkPasswordAuth -> openScreen(Screen.VkPassword(result.login, result.url))
            is LoginResult.FinishVkAutologinAuth -> finishWithToken(result.login, result.agToken)
            is LoginResult.FinishVkAutologinChoice -> startChoice(result.data)
            is LoginResult.OneTimeCodeAuth -> openScreen(Screen.OneTimeCode(result.login, ""))
            is LoginResult.StartSsoAuth -> openScreen(Screen.SSO(result.login, result.url))
            is LoginResult.RestoreVKID -> restoreVkid(result.login, RestoreVkidStartSource.FORGET_PASSWORD)
            is LoginResult.AlreadyLoggedIn -> showError(result.login)
            is LoginResult.StartEsiaAuthByUrl -> openScreen(Screen.EsiaAuthScreen(result.url))
            is LoginResult.OpenHelp -> openHelp()
            is LoginResult.ExternalAuth.StartGoogleAuth -> startGoogle(result.login)
            is LoginResult.ExternalAuth.StartGmailAuth -> startGoogle("")
            is LoginResult.ExternalAuth.StartYandexAuth -> openScreen(Screen.Yandex(result.login))
            is LoginResult.ExternalAuth.StartYahooAuth -> openScreen(Screen.Yahoo(result.login))
            is LoginResult.ExternalAuth.StartOutlookAuth -> openScreen(Screen.Outlook(result.login))
            is LoginResult.StartRegistration -> handleSignup(OpenedFrom.LOGIN.stringValue, null, null, null)
            is LoginResult.BackClick -> handleBackClick(AuthResult.Login.BackClick)
            else -> logError("Unhandled login result ${result.javaClass.simpleName}")
        }
    }

    fun handleLoginVk(result: LoginVkResult) {
        when (result) {
            is LoginVkResult.StartPassword -> startPassword(result.login, result.serviceType, result.supportRestore)
            is LoginVkResult.PreVkAuthStart, is LoginVkResult.StartVkAutologin -> startVkAuth("")
            is LoginVkResult.StartRestoreVkEmail -> openScreen(Screen.BeforeRecoveryVKID(result.login, result.failUrl))
            is LoginVkResult.StartVkPasswordAuth -> openScreen(Screen.VkPassword(result.login, result.url))
            is LoginVkResult.FinishVkAutologinAuth -> finishWithToken(result.login, result.agToken)
            is LoginVkResult.FinishVkAutologinChoice -> startChoice(result.data)
            is LoginVkResult.OneTimeCodeAuth -> openScreen(Screen.OneTimeCode(result.login, ""))
            is LoginVkResult.StartSsoAuth -> openScreen(Screen.SSO(result.login, result.url))
            is LoginVkResult.RestoreVKID -> restoreVkid(result.login, RestoreVkidStartSource.FORGET_PASSWORD)
            is LoginVkResult.MailRestore -> openScreen(Screen.RestorePassword(result.login))
            is LoginVkResult.AlreadyLoggedIn -> showError(result.login)
            is LoginVkResult.StartEsiaAuthByUrl -> openScreen(Screen.EsiaAuthScreen(result.url))
            is LoginVkResult.OpenHelp -> openHelp()
            is LoginVkResult.ExternalAuth.StartGmailAuth -> startGoogle("")
            is LoginVkResult.ExternalAuth.StartGoogleAuth -> startGoogle(result.login)
            is LoginVkResult.ExternalAuth.StartYandexAuth -> openScreen(Screen.Yandex(result.login))
            is LoginVkResult.ExternalAuth.StartYahooAuth -> openScreen(Screen.Yahoo(result.login))
            is LoginVkResult.ExternalAuth.StartOutlookAuth -> openScreen(Screen.Outlook(result.login))
            is LoginVkResult.StartRegistration -> handleSignup(OpenedFrom.LOGIN.stringValue, null, null, null)
            is LoginVkResult.BackClick -> handleBackClick(AuthResult.Login.BackClick)
            else -> logError("Unhandled login result ${result.javaClass.simpleName}")
        }
    }

    fun handleCloudLogin(result: CloudLoginResult) {
        when (result) {
            is CloudLoginResult.StartPassword -> startPassword(result.login, result.serviceType, result.supportRestore)
            is CloudLoginResult.FinishAuth -> navigate(
                AuthResult.CloudAuth.Success(result.login, result.token, result.refreshToken, result.expires)
            )
            is CloudLoginResult.PreVkAuthStart, is CloudLoginResult.StartVkAuthCloud,
            is CloudLoginResult.StartVkAutologin -> startVkAuth("")
            is CloudLoginResult.JaldeVanAvailable -> startVkAuth(result.login)
            is CloudLoginResult.VkIdBindAvailable -> openScreen(Screen.VkBindInLogin(result.login))
            is CloudLoginResult.VkJalsaVelSuccess -> finishSilent(result.login, result.authUrlWithQuery, result.baseParams, result.silentToken)
            is CloudLoginResult.StartRestoreVkEmail -> openScreen(Screen.BeforeRecoveryVKID(result.login, result.failUrl))
            is CloudLoginResult.StartVkPasswordAuth -> openScreen(Screen.VkPassword(result.login, result.url))
            is CloudLoginResult.FinishVkAutologinAuth -> finishWithToken(result.login, result.agToken)
            is CloudLoginResult.FinishVkAutologinChoice -> startChoice(result.data)
            is CloudLoginResult.OneTimeCodeAuth -> openScreen(Screen.OneTimeCode(result.login, ""))
            is CloudLoginResult.StartSsoAuth -> openScreen(Screen.SSO(result.login, result.url))
            is CloudLoginResult.RestoreVKID -> restoreVkid(result.login, RestoreVkidStartSource.FORGET_PASSWORD)
            is CloudLoginResult.AlreadyLoggedIn -> showError(result.login)
            is CloudLoginResult.StartCreateCloud -> openScreen(Screen.CreateCloud())
            is CloudLoginResult.StartEnterPhone -> openScreen(Screen.EnterPhone())
            is CloudLoginResult.StartEnterEmailCode -> openScreen(Screen.EnterEmailCode())
            is CloudLoginResult.StartEsiaAuthByUrl -> openScreen(Screen.EsiaAuthScreen(result.url))
            is CloudLoginResult.OpenHelp -> openHelp()
            is CloudLoginResult.ExternalAuth.StartOKAuth -> openScreen(Screen.OKAuth(""))
            is CloudLoginResult.ExternalAuth.StartGoogleAuth -> startGoogle(result.login)
            is CloudLoginResult.ExternalAuth.StartGmailAuth -> startGoogle("")
            is CloudLoginResult.ExternalAuth.StartYandexAuth -> openScreen(Screen.Yandex(result.login))
            is CloudLoginResult.ExternalAuth.StartYahooAuth -> openScreen(Screen.Yahoo(result.login))
            is CloudLoginResult.ExternalAuth.StartOutlookAuth -> openScreen(Screen.Outlook(result.login))
            is CloudLoginResult.StartRegistration -> handleSignup(OpenedFrom.LOGIN.stringValue, null, null, null)
            is CloudLoginResult.BackClick -> handleBackClick(AuthResult.Login.BackClick)
            else -> logError("Unhandled login result ${result.javaClass.simpleName}")
        }
    }

    fun handleCloudLoginVk(result: CloudLoginVkResult) {
        when (result) {
            is CloudLoginVkResult.StartPassword -> startPassword(result.login, result.serviceType, result.supportRestore)
            is CloudLoginVkResult.PreVkAuthStart, is CloudLoginVkResult.StartVkAutologin -> startVkAuth("")
            is CloudLoginVkResult.JaldeVanAvailable -> startVkAuth(result.login)
            is CloudLoginVkResult.StartRestoreVkEmail -> openScreen(Screen.BeforeRecoveryVKID(result.login, result.failUrl))
            is CloudLoginVkResult.StartVkPasswordAuth -> openScreen(Screen.VkPassword(result.login, result.url))
            is CloudLoginVkResult.FinishVkAutologinAuth -> finishWithToken(result.login, result.agToken)
            is CloudLoginVkResult.FinishVkAutologinChoice -> startChoice(result.data)
            is CloudLoginVkResult.OneTimeCodeAuth -> openScreen(Screen.OneTimeCode(result.login, ""))
            is CloudLoginVkResult.StartSsoAuth -> openScreen(Screen.SSO(result.login, result.url))
            is CloudLoginVkResult.RestoreVKID -> restoreVkid(result.login, RestoreVkidStartSource.FORGET_PASSWORD)
            is CloudLoginVkResult.MailRestore -> openScreen(Screen.RestorePassword(result.login))
            is CloudLoginVkResult.StartCreateCloud -> openScreen(Screen.CreateCloud())
            is CloudLoginVkResult.StartEnterPhone -> openScreen(Screen.EnterPhone())
            is CloudLoginVkResult.StartEnterEmailCode -> openScreen(Screen.EnterEmailCode())
            is CloudLoginVkResult.StartEsiaAuthByUrl -> openScreen(Screen.EsiaAuthScreen(result.url))
            is CloudLoginVkResult.OpenHelp -> openHelp()
            is CloudLoginVkResult.ExternalAuth.StartGoogleAuth -> startGoogle(result.login)
            is CloudLoginVkResult.ExternalAuth.StartYandexAuth -> openScreen(Screen.Yandex(result.login))
            is CloudLoginVkResult.StartRegistration -> handleSignup(OpenedFrom.LOGIN.stringValue, null, null, null)
            else -> logError("Unhandled login result ${result.javaClass.simpleName}")
        }
    }

    /** Bind-flow login: the bind token rides along so the account gets bound after sign-in. */
    fun handleBindResult(result: LoginBindFlowResult.BindResult) {
        saveBindToken(result.bindToken, result.bindType)
        when (result) {
            is LoginBindFlowResult.BindResult.StartPassword -> startPassword(result.email, result.serviceType, result.supportRestore)
            is LoginBindFlowResult.BindResult.OneTimeCodeAuth -> openScreen(Screen.OneTimeCode(result.email, ""))
            is LoginBindFlowResult.BindResult.StartRegistration ->
                signUp(OpenedFrom.LOGIN.stringValue, result.vkAccessToken, result.bindToken, result.bindType)
            is LoginBindFlowResult.BindResult.ExternalAuth.StartGoogleAuth -> startGoogle(result.login)
            is LoginBindFlowResult.BindResult.ExternalAuth.StartYandexAuth -> openScreen(Screen.Yandex(result.login))
            is LoginBindFlowResult.BindResult.ExternalAuth.StartYahooAuth -> openScreen(Screen.Yahoo(result.login))
            is LoginBindFlowResult.BindResult.ExternalAuth.StartOutlookAuth -> openScreen(Screen.Outlook(result.login))
        }
    }

    fun handleVkBindResult(result: VkBindInLoginResult) {
        when (result) {
            is VkBindInLoginResult.BindLogin -> {
                saveBindToken(result.bindToken, result.bindType)
                jaldeVanDelegate.setMode(AuthScreen.VkBindInLogin(result.login))
                openScreen(Screen.VkFragmentSupport(VkFragmentMode.StartVkAuthViaBottomSheet(result.login, false, false, false, false)))
            }
            is VkBindInLoginResult.LoginWithAnotherWay -> openLoginWithEmail(result.login)
            VkBindInLoginResult.BackClick -> screensUtil.returnToSupportBack()
        }
    }

    fun handleSocialResult(result: SocialAuthResult) {
        when (result) {
            is SocialAuthResult.NewRestoreLogic -> restoreVkid(result.getEmail(), RestoreVkidStartSource.CHOICE)
            is SocialAuthResult.OpenMailRestore -> openScreen(Screen.RestorePassword(result.getEmailForRestore().orEmpty()))
            is SocialAuthResult.StartDefaultRegistration -> handleSignup(OpenedFrom.LOGIN.stringValue, null, null, null)
            is SocialAuthResult.Close -> if (isStandalone()) navigate(AuthResult.SocialAuth.ExternalResult(result))
            else -> navigate(AuthResult.SocialAuth.ExternalResult(result))
        }
    }

    override fun onCleared() {
        screensUtil.release()
        super.onCleared()
    }

    companion object {
        private const val KEY_AUTH_MODE = "AUTH_MODE"
        private const val HELP_URL = "https://help.example/cloud/login"
    }
}
