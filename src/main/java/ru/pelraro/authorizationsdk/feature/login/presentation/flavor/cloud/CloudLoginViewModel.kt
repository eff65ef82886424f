/*
 * Runs a login screen that takes either an email or a phone number and turns the outcome of each
 * check into `CloudLoginResult` events on `loginResultEvents`. The init block starts the work that
 * runs alongside the screen. That work covers autologin, the phone-formatting pipeline, loading
 * domain suggestions, and the force-VKID interactor, which restarts on every email change.
 * `onAuthExecute` picks the email or phone path from the latest `phoneEmailModeEvents` value. Both
 * paths show progress, may write `errorMessage` or `errorMessageEvents`, and hide progress when
 * done. `isAutologinChecked` is shared by `initAutologin` and `onBackClick`, and `onCleared` tears
 * down the interactor, the logo delegate and the phone check.
 */
package ru.pelraro.authorizationsdk.feature.login.presentation.flavor.cloud

import accounts3.AccountManagerDelegate
import android.content.Context
import android.os.Bundle
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import auth.config2.AuthConfig
import auth.config2.ImapConfig
import auth.ext.getDomainPart
import com.vk.core.extensions.toLogString
import authres.StringIds
import authstep.AuthStep
import app.autologin.AutologinResolver
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.vk.auth.main.VkClientAuthLib
import com.vk.dto.common.id.UserId
import auth.callbacks2.LoginEventListener
import app.auth.email3.EmailStateHolder
import email.EmailCompleter
import errors.ErrorDelegateOwner
import errors.ShowErrorDelegate
import auth.vkid3.SessionLoader
import auth.model.ApiError
import esiaresult.AuthResult
import ru.pelraro.mailbox.cmd.EmptyResult
import auth.outcome.ErrorResult
import app.cloud.config.CloudAuthConfig
import flavorstate.SocialAuthStateProvider
import app.session.listener.SessionListener
import forcevkidcallback.ForceVKIDCallback
import forcevkidresult.ForceVKIDResult
import forcevkidstate.ForceVKIDState
import java.util.Locale
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import analytics3.AuthAnalytics
import app.auth.phone.PhoneInputFormatter
import phoneui.PhoneUiState
import progress.ProgressBarState
import ru.pelraro.android_utils.extension.isValidEmail
import ru.pelraro.android_utils.wrapper.Resources
import ru.pelraro.authorizationsdk.di.viewmodel.ViewModelFactory
import ru.pelraro.authorizationsdk.domain.model.OAuthProvider
import ru.pelraro.authorizationsdk.feature.authactivity.AuthActivityCallback
import ru.pelraro.authorizationsdk.feature.common.model.EmailServiceResources
import ru.pelraro.authorizationsdk.feature.core.presentation.suggestions.EmailSuggestionsDelegate
import ru.pelraro.authorizationsdk.feature.forcevkid.domain.ForceVKIDInteractor
import ru.pelraro.authorizationsdk.feature.forcevkid.domain.ForceVKIDStatus
import ru.pelraro.authorizationsdk.feature.login.domain.autologin.AutologinUseCase
import ru.pelraro.authorizationsdk.feature.login.domain.autologin.finish.FinishAutologinUseCase
import ru.pelraro.authorizationsdk.feature.login.domain.autologin.process.ProcessAutologinUseCase
import ru.pelraro.authorizationsdk.feature.login.domain.phone.CheckPhoneUseCase
import ru.pelraro.authorizationsdk.feature.login.domain.phone.CheckPhoneUseCaseFactory
import ru.pelraro.authorizationsdk.feature.login.domain.pushauth.AuthState as CheckPhoneRouterResult
import ru.pelraro.authorizationsdk.feature.login.domain.pushauth.GetPushAuthInfoUseCase
import ru.pelraro.authorizationsdk.feature.login.presentation.common.LongClickLogoDelegate
import ru.pelraro.authorizationsdk.feature.login.presentation.common.OfflineStateProvider
import ru.pelraro.authorizationsdk.feature.login.presentation.flavor.cloud.components.phoneemail.PhoneEmailMode
import ru.pelraro.authorizationsdk.feature.login.presentation.flavor.mail.DomainSuggestionState
import ru.pelraro.march.viewmodel.MutableEventFlow
import ru.pelraro.march.viewmodel.createEventFlow
import ru.pelraro.march.viewmodel.launchInViewModelScope as safeLaunch
import ru.pelraro.social_auth.presentation.SocialAuthSdk
import ru.pelraro.util.log.InternalLogger
import accountmode.AccountModeProvider
import app.auth.usecase.LoginOptionsUseCase
import app.auth.usecase.ServiceNamesUseCase
import ui.systembars.SystemBarsHelper

/**
 * Implements `LongClickLogoDelegate` by delegating to the injected `longClickLogoDelegate`, and
 * `EmailStateHolder` through the overridden `email` flow. The constructor parameters without `val`
 * (`isTest`, `baseLogger`, `flavorConfig`, `checkPhoneUseCaseFactory`) are used only while
 * properties are initialised.
 */
internal class CloudLoginViewModel(
    isTest: Boolean,
    baseLogger: InternalLogger,
    flavorConfig: CloudAuthConfig,
    checkPhoneUseCaseFactory: CheckPhoneUseCaseFactory,
    private val imapConfig: ImapConfig,
    val statusNavBarHelper: SystemBarsHelper,
    val config: AuthConfig,
    private val savedStateHandle: SavedStateHandle,
    private val viewModelDispatcher: CoroutineDispatcher,
    private val ioDispatcher: CoroutineDispatcher,
    private val getPushAuthInfoUseCase: GetPushAuthInfoUseCase,
    private val commonAnalytics: LoginEventListener,
    private val loginAnalytics: AuthAnalytics,
    private val forceVKIDAnalytics: SessionListener,
    private val authActivityAnalytics: AuthActivityCallback,
    private val emailSuggestionsUseCase: ServiceNamesUseCase,
    private val domainSuggestionsUseCase: LoginOptionsUseCase,
    private val startEsiaAuthUseCase: SessionLoader,
    private val resources: Resources,
    private val errorDelegateSubscriber: ErrorDelegateOwner,
    private val longClickLogoDelegate: LongClickLogoDelegate,
    private val enteredEmailValidator: EmailCompleter,
    internal val forceVKIDInteractor: ForceVKIDInteractor,
    private val accountManagerDelegate: AccountManagerDelegate,
    private val startAutologinUseCase: AutologinUseCase,
    internal val processAutologinUseCase: ProcessAutologinUseCase,
    private val finishAutologinUseCase: FinishAutologinUseCase,
    internal val finishAutologinDelegate: AutologinResolver,
    private val phoneHelper: PhoneInputFormatter,
    private val phoneUtil: PhoneNumberUtil,
    private val authPhoneFlowDataHolder: StepHolder,
    private val socialLoginInfoHolderProvider: AccountModeProvider,
    private val networkConnectionHelper: OfflineStateProvider,
) : ViewModel(),
    LongClickLogoDelegate by longClickLogoDelegate,
    EmailStateHolder {

    // Set to true when the autologin check starts, and reset on `AlreadyExecuted`, on
    // `Unavailable`, or by a back press. While it is true, `onBackClick` hides progress instead of
    // emitting `BackClick`.
    private var isAutologinChecked = false
    // Makes `trackEmailEntered` fire only on the first `onEmailChanged` call for this ViewModel
    // instance.
    private var isEmailFilled = false

    val logger = baseLogger.createLogger("CloudLoginViewModel")

    // The formatter's starting typing state. Its `countryCode` is reused by every later
    // `toPhoneState` call, so the country code stays fixed for the life of the ViewModel.
    private val initialPhoneState = phoneHelper.getTyping()
    // The default region used when parsing phone input that has no leading '+'.
    private val locale = Locale.getDefault().country

    // Runs on `viewModelScope` plus `ioDispatcher`, so its work is cancelled with the ViewModel.
    // It is also cleared explicitly in `onCleared`.
    private val checkPhoneUseCase: CheckPhoneUseCase = checkPhoneUseCaseFactory.create(
        viewModelScope + ioDispatcher,
        AuthStep.Screen.Initial,
    )

    // Holds the raw phone text and cursor position as Compose snapshot state so that
    // `snapshotFlow` can observe it. The cursor starts at the end: an initial phone of "+7" gives
    // ("+7", 2).
    private val phoneFieldState: MutableState<Pair<String, Int>> = mutableStateOf(
        initialPhoneState.phone to initialPhoneState.phone.length,
    )

    // Updated by the `phoneState` collector in init (validity and typing state) and by the error
    // branch of `onAuthByPhoneExecute`.
    val phoneUiState = MutableStateFlow(PhoneUiState(false, null, false, initialPhoneState, null))

    // `snapshotFlow` re-reads the field whenever the snapshot state changes, and formats each
    // value through `toPhoneState`. `SharingStarted.Eagerly` starts it at construction, so
    // `phoneState.value` is current when `onAuthByPhoneExecute` reads it.
    internal val phoneState: StateFlow<Pair<PhoneInputFormatter.TypingState, Boolean>> =
        snapshotFlow { getPhoneFieldState() }
            .map(::toPhoneState)
            .stateIn(viewModelScope, SharingStarted.Eagerly, initialPhoneState to false)

    // May be null. Every read from it below falls back to a default string or `false`.
    private val params = savedStateHandle.get<Bundle>("PARAMS")

    private val loginFrom: String = params?.getString("LOGIN_FROM").orEmpty()

    private val domainSuggestionState = DomainSuggestionState()

    private val loginServiceType: String = params?.getString("LOGIN_SERVICE_TYPE", "").orEmpty()
    // When true, init emits `RestoreVKID` right away.
    private val needStartRestore = params?.getBoolean("IS_NEED_START_RESTORE", false) ?: false

    // Receives a bare `Any()` when autologin is ready but the config asks for a dialog first. The
    // payload carries no data.
    val userInteractionEvents: MutableEventFlow<Any> =
        viewModelScope.createEventFlow(viewModelDispatcher, logger.logger)

    // Holds the current input mode. `onAuthExecute` reads `.value` to choose a path, and init
    // emits `EMAIL` first.
    val phoneEmailModeEvents = MutableEventFlow<PhoneEmailMode>()

    // Declared above the init block because Kotlin runs property initialisers and init blocks in
    // textual order. `initForceVKIDInteractor` needs this instance and `email` already set when it
    // runs synchronously during construction.
    private val forceVKIDCallback = ForceVkIdCallback()
    // Written only by `ForceVkIdCallback`. The read-only view below exposes it.
    private val _forceVKIDState = MutableStateFlow<ForceVKIDState>(ForceVKIDState.Initial)
    private val forceVKIDState: StateFlow<ForceVKIDState> = _forceVKIDState

    // Receives errors only after `subscribeErrorDelegate` registers it. `showError` writes
    // `errorMessage` synchronously, and also reports `invalid_login_or_password` to analytics when
    // the error is a login/password one.
    private val errorDelegate = object : ShowErrorDelegate {
        override val tag: String = "ClLoginViewModel"

        override fun showError(message: String, isLoginPasswordError: Boolean) {
            if (isLoginPasswordError) commonAnalytics.onLoginError("invalid_login_or_password", "login")
            errorMessage.value = message
        }
    }

    // Fed the service names and domains loaded in init, and each edit through `onInputChanged`.
    val emailSuggestionsDelegate = EmailSuggestionsDelegate(viewModelDispatcher)

    val flavorState = createFlavorState(flavorConfig, isTest)

    // Set to true only after the social SDK finishes initialising with VK auth enabled. Nothing in
    // this class sets it back to false.
    val loadingState = MutableStateFlow(false)

    val progressState = MutableStateFlow(ProgressBarState(isVisible = false))
    // State holding the latest inline error. Writing an empty string clears it. Offline messages
    // go to `errorMessageEvents` instead, a `SharedFlow` with no replay, so a message emitted
    // while nothing collects it is dropped.
    val errorMessage = MutableStateFlow<String?>(null)
    val errorMessageEvents = MutableSharedFlow<String>()
    // Written only through `emit()`, which first reports the result's class name to analytics.
    val loginResultEvents: MutableEventFlow<CloudLoginResult> =
        viewModelScope.createEventFlow(viewModelDispatcher, logger.logger)
    // Prefilled from the `login_screen_email` param. Setting a new value restarts the force-VKID
    // interactor through the collector in `initForceVKIDInteractor`.
    override val email: MutableStateFlow<TextFieldValue> =
        MutableStateFlow(TextFieldValue(params?.getString("login_screen_email").orEmpty()))

    // Analytics and the two synchronous steps, `initForceVKIDInteractor` and
    // `showVkButtonWhenInitialized`, run during construction. The `safeLaunch` blocks run as
    // separate coroutines so that none blocks another.
    init {
        loginAnalytics.trackScreenOpened()
        if (config.authOptions.esia.isEnabled) loginAnalytics.trackLoginClicked("LOGIN")
        loginAnalytics.trackImageLogoShown(config.imapConfig.logo.isEnabled, "ClLoginViewModel")

        // The mode must be emitted before collecting starts: `collect` on the autologin state
        // never returns, so nothing placed after it in this block would run.
        safeLaunch(viewModelDispatcher) {
            phoneEmailModeEvents.emit(PhoneEmailMode.EMAIL)
            finishAutologinUseCase.state.filterNotNull().collect { state ->
                finishAutologinDelegate.resolve(state)
            }
        }

        safeLaunch(viewModelDispatcher) {
            initAutologin()
        }

        // Mirrors each formatted typing state and its validity flag into `phoneUiState`.
        safeLaunch(viewModelDispatcher) {
            phoneState.collect { (typingState, isValid) ->
                phoneUiState.update { it.copy(isValid = isValid, typingState = typingState) }
            }
        }

        // Registration-started analytics fire only when the loaded options contain at least one
        // domain. The suggestions receive the service names, the domains and the default domain.
        safeLaunch(viewModelDispatcher) {
            val serviceType = EmailServiceResources.getLoginServiceType(loginServiceType)
            val result = domainSuggestionsUseCase.loadAuthOptions(serviceType, false)
            if (result.domains.isNotEmpty()) {
                loginAnalytics.trackRegistrationStarted()
            }
            emailSuggestionsDelegate.emitSuggestions(
                emailSuggestionsUseCase.getServiceNames(serviceType),
                result.domains,
                result.defaultDomain,
            )
        }

        initForceVKIDInteractor()

        showVkButtonWhenInitialized()

        // Uses an empty argument for `RestoreVKID`, since no login is known at this point.
        if (needStartRestore) {
            emit(CloudLoginResult.RestoreVKID(""))
        }
    }

    // Only the `CloudConfig` variant carries an agreements link. Any other config passes an empty
    // link through `orEmpty()`.
    private fun createFlavorState(flavorConfig: CloudAuthConfig, isTest: Boolean): SocialAuthStateProvider {
        val loginAgreementsLink = if (flavorConfig is CloudAuthConfig.CloudConfig) {
            flavorConfig.loginAgreementsLink
        } else {
            null
        }
        return SocialAuthStateProvider(
            isTest,
            config.blockedUser.isEnabled,
            config.authOptions,
            loginAgreementsLink.orEmpty(),
        )
    }

    // Builds a `TypingState` from the raw text, the cursor and the fixed initial country code. It
    // returns the formatter's formatted state as `first` and the validity flag that init copies
    // into `isValid` as `second`.
    private fun toPhoneState(phoneFieldState: Pair<String, Int>): Pair<PhoneInputFormatter.TypingState, Boolean> {
        val formatted = phoneHelper.formatTyping(
            PhoneInputFormatter.TypingState(
                phone = phoneFieldState.first,
                countryCode = initialPhoneState.countryCode,
                cursorPosition = phoneFieldState.second,
            ),
        )
        return formatted.first to formatted.second
    }

    private fun getPhoneFieldState(): Pair<String, Int> {
        return phoneFieldState.value
    }

    private fun setPhoneFieldState(value: Pair<String, Int>) {
        phoneFieldState.value = value
    }

    // Stores only when the text differs, so a change to the selection alone does not trigger
    // reformatting. For example, moving the cursor inside "123" is ignored.
    fun onPhoneChanged(txtField: TextFieldValue) {
        if (txtField.text != getPhoneFieldState().first) {
            setPhoneFieldState(txtField.text to txtField.selection.i())
        }
    }

    // The autologin `InProgress` status passes `false` to show the bar without loading text. Every
    // other caller uses the default of `true`.
    private suspend fun showProgressBar(isProgressBarWithLoadingText: Boolean = true) {
        logger.d("Show progress bar")
        progressState.emit(
            ProgressBarState(
                isVisible = true,
                isProgressBarWithLoadingText = isProgressBarWithLoadingText,
            )
        )
    }

    private suspend fun hideProgressBar() {
        logger.d("Hide progress bar")
        progressState.emit(ProgressBarState(isVisible = false))
    }

    // Returns immediately. The analytics call and the event emission happen in a new coroutine on
    // `viewModelDispatcher`, so callers do not wait for delivery.
    private fun emit(result: CloudLoginResult): Job {
        return viewModelScope.launch(viewModelDispatcher) {
            loginAnalytics.trackResultReceived(result.javaClass.simpleName)
            loginResultEvents.emit(result)
        }
    }

    // First rejects methods that the config disables. For example, an `OAuthAvailable` result
    // whose provider is off shows `authMethodUnavailable` and stops. Otherwise it maps the result,
    // runs the navigation callback (analytics) before emitting the login result, and hides
    // progress on both paths.
    private suspend fun processResult(result: CheckPhoneRouterResult) {
        val isUnavailable = when (result) {
            is CheckPhoneRouterResult.OAuthAvailable -> !config.oauth.isProviderEnabled(result.type)
            is CheckPhoneRouterResult.NeedEsiaAuth -> !config.authOptions.esia.isEnabled
            is CheckPhoneRouterResult.SSOOAuthAvailable -> !config.oauth.isSsoEnabled
            else -> false
        }

        if (isUnavailable) {
            errorMessage.emit(resources.getString(StringIds.authMethodUnavailable))
            hideProgressBar()
            return
        }

        val loginResult = result.toLoginResult()
        // Logged only when the mapping produced neither a navigation callback nor a result, as the
        // error branches do.
        loginResult.onEmpty {
            logger.d("Empty login result for ${result.javaClass.simpleName}")
        }
        loginResult.onNavigate?.invoke()
        loginResult.loginResult?.let { emit(it) }

        hideProgressBar()
    }

    // Each branch returns a pair of an optional analytics callback and an optional
    // `CloudLoginResult`. Error branches emit to `errorMessage` themselves and return
    // `Result(null, null)`.
    private suspend fun CheckPhoneRouterResult.toLoginResult(): Result {
        return when (this) {
            CheckPhoneRouterResult.NetworkError -> {
                errorMessage.emit(resources.getString(StringIds.loginUnavailable))
                Result(null, null)
            }

            CheckPhoneRouterResult.EmailInvalid -> {
                errorMessage.emit(resources.getString(StringIds.invalidEmail))
                Result(null, null)
            }

            is CheckPhoneRouterResult.OneTimeCodeAuthAvailable ->
                Result(null, CloudLoginResult.OneTimeCodeAuth(this.email))

            is CheckPhoneRouterResult.OAuthAvailable -> {
                val onNavigate: () -> Unit = { loginAnalytics.trackOAuthStarted(type.name) }
                val auth = when (type) {
                    OAuthProvider.YAHOO -> CloudLoginResult.ExternalAuth.StartYahooAuth(hint)
                    OAuthProvider.YANDEX -> CloudLoginResult.ExternalAuth.StartYandexAuth(hint)
                    OAuthProvider.GMAIL -> CloudLoginResult.ExternalAuth.StartGoogleAuth(hint)
                    OAuthProvider.MSN -> CloudLoginResult.ExternalAuth.StartOutlookAuth(hint)
                    // This provider yields no result. It logs the action and shows the common
                    // error.
                    OAuthProvider.MAILRU -> {
                        authActivityAnalytics.trackAction("call oauth mailru", "login")
                        errorMessage.emit(resources.getString(StringIds.commonError))
                        null
                    }
                }
                // If `auth` is null, both parts of the pair are null and `processResult` logs an
                // empty result.
                Result(onNavigate.takeIf { auth != null }, auth)
            }

            is CheckPhoneRouterResult.SSOOAuthAvailable ->
                Result({ loginAnalytics.trackSsoStarted() }, CloudLoginResult.StartSsoAuth(login, url))

            is CheckPhoneRouterResult.VkEmailForwardingAvailable ->
                Result(
                    { loginAnalytics.trackVkEmailForwardingStarted() },
                    CloudLoginResult.StartVkEmailForwardingAuth(email, superAppToken, isSoftVkIdBind),
                )

            is CheckPhoneRouterResult.NeedEsiaAuth -> {
                // The result may be null when the web flow fails. `getEsiaAuthResult` has already
                // shown the error in that case.
                val onNavigate: () -> Unit = {}
                Result(onNavigate, getEsiaAuthResult())
            }

            is CheckPhoneRouterResult.VkPasswordOAuthAvailable ->
                Result({ loginAnalytics.trackVkPasswordStarted() }, CloudLoginResult.StartVkPasswordAuth(login, url))

            is CheckPhoneRouterResult.PasswordAvailable ->
                Result(null, createStartPassword(supportForgetPassword))

            is CheckPhoneRouterResult.JaldeVanAvailable ->
                Result(
                    null,
                    CloudLoginResult.JaldeVanAvailable(this@CloudLoginViewModel.email.value.text, isAlternativeAuthAvailable),
                )

            is CheckPhoneRouterResult.VkIdBindAvailable ->
                Result({ loginAnalytics.trackVkIdBindStarted() }, CloudLoginResult.VkIdBindAvailable(login))
        }
    }

    // The restore flag is true only when password-only mode is off and `supportRestore` is true.
    // The email path in password-only mode uses the default of `false`, so it always passes
    // `false`. The service name is always `MAILRU`.
    private fun createStartPassword(supportRestore: Boolean = false): CloudLoginResult.StartPassword {
        return CloudLoginResult.StartPassword(
            email.value.text,
            EmailServiceResources.MAILRU.toString(),
            !config.passwordOnly.isEnabled && supportRestore,
        )
    }

    // Without the web flow it returns `StartEsiaAuth` with no network call. With it, a plain
    // progress bar wraps the load. A redirect becomes `StartEsiaAuthByUrl`, and every failure kind
    // emits an error and returns null.
    private suspend fun getEsiaAuthResult(): CloudLoginResult? {
        if (!flavorState.useEsiaWebFlow) {
            return CloudLoginResult.StartEsiaAuth
        }
        progressState.emit(ProgressBarState(isVisible = true))
        val result = startEsiaAuthUseCase.load()
        progressState.emit(ProgressBarState(isVisible = false))
        return when (result) {
            is AuthResult.Redirect -> {
                CloudLoginResult.StartEsiaAuthByUrl(result.redirectUrl)
            }
            is ApiError -> {
                // `ApiError` reports its `swaStatus` to analytics before showing the common error.
                commonAnalytics.onLoginError("${result.swaStatus}", "login")
                errorMessage.emit(resources.getString(StringIds.commonError))
                null
            }
            is ErrorResult -> {
                // Prefers the throwable's own message, and falls back to the common error text
                // when it has none.
                errorMessage.emit(result.throwable.message ?: resources.getString(StringIds.commonError))
                null
            }
            is EmptyResult -> {
                errorMessage.emit(resources.getString(StringIds.commonError))
                null
            }
        }
    }

    // Order matters here. The completed login is validated first. Then come the local checks:
    // already logged in, then password-only. Those two succeed even offline, because the offline
    // check comes only after them. Only then does the push-auth lookup call the network.
    private fun onAuthByEmailExecute() {
        safeLaunch {
            // Completes the trimmed input. A null return marks the input as invalid.
            val login = enteredEmailValidator.complete(email.value.text.trim())
            showProgressBar()
            // Clears any previous inline error before the new attempt.
            errorMessage.emit("")
            commonAnalytics.onLoginStarted("login")

            if (login == null) {
                errorMessage.emit(resources.getString(StringIds.invalidEmail))
                hideProgressBar()
                return@safeLaunch
            }

            // Writes the completed login back into the field. This also restarts the force-VKID
            // interactor through its `email` collector.
            email.emit(TextFieldValue(login))
            val domain = login.getDomainPart()
            // The domain part selects the suggestion whose type is reported to analytics.
            loginAnalytics.trackDomainType(domainSuggestionState.getSuggestion(domain).type)
            loginAnalytics.trackContinueClicked("LOGIN", loginFrom, login)

            when {
                isAlreadyLoggedIn(login) -> {
                    emit(CloudLoginResult.AlreadyLoggedIn(login))
                    hideProgressBar()
                }
                config.passwordOnly.isEnabled -> {
                    emit(createStartPassword())
                    hideProgressBar()
                }
                networkConnectionHelper.isOffline() -> {
                    errorMessageEvents.emit(networkConnectionHelper.getOfflineMessage())
                    hideProgressBar()
                }
                else -> {
                    // `processResult` hides the progress bar itself on every path.
                    processResult(getPushAuthInfoUseCase(login))
                }
            }
        }
    }

    // Runs on `ioDispatcher` and checks connectivity before any parsing or network call.
    private fun onAuthByPhoneExecute() {
        safeLaunch(ioDispatcher) {
            showProgressBar()

            if (networkConnectionHelper.isOffline()) {
                errorMessageEvents.emit(networkConnectionHelper.getOfflineMessage())
                hideProgressBar()
                return@safeLaunch
            }

            try {
                // Parses with the default region, formats to E.164 and drops the '+'. With region
                // RU, "8 912 345-67-89" becomes "+79123456789", which becomes "79123456789".
                val phone = phoneUtil.format(
                    phoneUtil.parse(phoneState.value.first.phone, locale),
                    PhoneNumberUtil.PhoneNumberFormat.E164,
                ).trimStart('+')
                val step = checkPhoneUseCase.check(phone, false)
                logger.d("next step " + step.toLogString())
                when (step) {
                    AuthStep.Password -> TODO()
                    AuthStep.Code -> TODO()
                    is AuthStep.Screen.EnterPhone -> {
                        // For screen steps, the step is stored in
                        // `authPhoneFlowDataHolder.currentStep` before the matching `Start…`
                        // result is emitted.
                        authPhoneFlowDataHolder.currentStep = step
                        emit(CloudLoginResult.StartEnterPhone)
                    }
                    is AuthStep.Screen.CreateCloud -> {
                        authPhoneFlowDataHolder.currentStep = step
                        emit(CloudLoginResult.StartCreateCloud)
                    }
                    is AuthStep.Screen.EnterEmailCode -> {
                        authPhoneFlowDataHolder.currentStep = step
                        emit(CloudLoginResult.StartEnterEmailCode)
                    }
                    is AuthStep.Screen -> Unit
                }
                // Other `Screen` subtypes produce no event but still hide progress.
                hideProgressBar()
            } catch (e: Throwable) {
                // Any throwable, including a parse failure, becomes an error shown on
                // `phoneUiState` instead of on `errorMessage`.
                phoneUiState.update { it.copy(error = e.toErrorMessage(resources)) }
                hideProgressBar()
            }
        }
    }

    // Clears the social login info first. Any mode other than `EMAIL` takes the phone path.
    fun onAuthExecute() {
        socialLoginInfoHolderProvider.clear()
        if (phoneEmailModeEvents.value == PhoneEmailMode.EMAIL)
            onAuthByEmailExecute()
        else
            onAuthByPhoneExecute()
    }

    fun onOkAuthClick() {
        emit(CloudLoginResult.ExternalAuth.StartOKAuth)
    }

    fun onRegistrationClick() {
        // Reports whether the current field text is a valid email when registration starts.
        loginAnalytics.trackRegistrationClick("Login", email.value.text.isValidEmail())
        emit(CloudLoginResult.StartRegistration)
    }

    fun onVkAuthClick() {
        emit(CloudLoginResult.StartVkAuthCloud)
    }

    fun clearEmailSuggestions() {
        emailSuggestionsDelegate.clear()
    }

    // The error delegate receives no errors until this is called.
    fun subscribeErrorDelegate() {
        errorDelegateSubscriber.subscribe(errorDelegate)
    }

    // The flag is set before the check so that a back press during it cancels the check. The two
    // param keys default to `false` when the bundle or key is absent. Each status callback updates
    // progress and the flag.
    private suspend fun initAutologin() {
        isAutologinChecked = true
        logger.i("[Autologin] checking start")
        startAutologinUseCase.startAutologin(
            email.value.text,
            params?.getBoolean("is_maual_logout") ?: false,
            params?.getBoolean("is_deeplink_opened") ?: false,
        ) { status ->
            logger.d("[Autologin] result=" + status.javaClass.simpleName)
            when (status) {
                AutologinUseCase.AutologinStatus.AlreadyExecuted -> {
                    isAutologinChecked = false
                }

                AutologinUseCase.AutologinStatus.InProgress -> {
                    showProgressBar(false)
                }

                is AutologinUseCase.AutologinStatus.Unavailable -> {
                    logger.w("[Autologin] Unavailable reason=" + status.reason)
                    hideProgressBar()
                    isAutologinChecked = false
                }

                AutologinUseCase.AutologinStatus.ReadyToExecute -> {
                    hideProgressBar()
                    // When no dialog is configured, autologin starts immediately. Otherwise
                    // `userInteractionEvents` asks the UI to prompt the user first.
                    if (!config.blockedUser.showAutologinDialog) {
                        emit(CloudLoginResult.StartVkAutologin)
                    } else {
                        userInteractionEvents.emit(Any())
                    }
                }
            }
        }
    }

    // The interactor is initialised with the callback before any `start` call. A prefilled email
    // starts it at once, and `collectLatest` starts it again for each new `email` value,
    // cancelling the previous collector step.
    private fun initForceVKIDInteractor() {
        forceVKIDInteractor.init(forceVKIDCallback)
        if (email.value.text.length > 0) forceVKIDInteractor.start(email.value.text)
        safeLaunch(viewModelDispatcher) {
            email.collectLatest { value ->
                forceVKIDInteractor.start(value.text)
            }
        }
    }

    private fun isAlreadyLoggedIn(login: String): Boolean {
        return accountManagerDelegate.isAccountLoggedIn(login)
    }

    private fun showVkButtonWhenInitialized() {
        // Returns early when VK auth is disabled, which leaves `loadingState` false.
        if (!config.authOptions.vkAuth.isEnabled) return
        SocialAuthSdk.runWhenInitialized {
            safeLaunch(viewModelDispatcher) {
                loadingState.emit(true)
            }
        }
    }

    // Passes the caller's `Context` to the autologin processing in a coroutine on
    // `viewModelDispatcher`.
    fun onNeedActivity(context: Context) {
        viewModelScope.launch(viewModelDispatcher) {
            processAutologinUseCase.process(context)
        }
    }

    fun onCloseClick() {
        loginAnalytics.trackCloseClicked()
        onClose()
    }

    fun onForceVKIDRetry() {
        forceVKIDInteractor.retry()
    }

    // While autologin is being checked, the first back press only clears the flag and hides
    // progress. A later press emits `BackClick` with the given type.
    fun onBackClick(type: String) {
        viewModelScope.launch {
            if (!isAutologinChecked) {
                emit(CloudLoginResult.BackClick(type))
            } else {
                // Back press while autologin is running only cancels it
                isAutologinChecked = false
                hideProgressBar()
            }
        }
    }

    // `TextFieldValue` equality compares the selection as well as the text, so moving the cursor
    // alone also clears the inline error. Suggestions are updated on every call.
    fun onEmailChanged(txtField: TextFieldValue) {
        if (!isEmailFilled) {
            loginAnalytics.trackEmailEntered()
            isEmailFilled = true
        }

        if (email.value != txtField) {
            errorMessage.value = ""
        }
        email.value = txtField
        emailSuggestionsDelegate.onInputChanged(txtField.text)
    }

    // Emitted in a coroutine. `onAuthExecute` reads the mode from the flow's current value.
    fun onChangeMode(mode: PhoneEmailMode) {
        viewModelScope.launch {
            phoneEmailModeEvents.emit(mode)
        }
    }

    fun onFocusChanged(hasFocus: Boolean) {
        commonAnalytics.onFocusChanged(hasFocus)
    }

    // Sets the text with a default selection and clears suggestions. Unlike `onEmailChanged`, it
    // skips analytics and does not reset the error.
    fun onEmailPrefilled(email: String) {
        this.email.value = TextFieldValue(text = email)
        clearEmailSuggestions()
    }

    // Stops the interactor, destroys the logo delegate and clears the phone check, which releases
    // what this ViewModel started.
    override fun onCleared() {
        super.onCleared()
        forceVKIDInteractor.stop()
        longClickLogoDelegate.onDestroy()
        checkPhoneUseCase.clear()
    }

    // Declared `inner` so that it can write `_forceVKIDState`, read `email` and call `emit` on the
    // owning ViewModel.
    private inner class ForceVkIdCallback : ForceVKIDCallback() {

        /**
         * Stores the VK session in `VkClientAuthLib`, stamped with the current time in
         * milliseconds.
         */
        private fun saveVkSession(userId: Long, vkAccessToken: String) {
            VkClientAuthLib.authorize(UserId(userId), vkAccessToken, null, -1, System.currentTimeMillis())
        }

        /**
         * `None` maps to `Initial`. `Available` maps to `Bound` with its data and reports a
         * button-shown event each time it arrives.
         */
        override fun onStateChanged(state: ForceVKIDStatus) {
            _forceVKIDState.value = when (state) {
                ForceVKIDStatus.None -> ForceVKIDState.Initial
                is ForceVKIDStatus.Available -> {
                    forceVKIDAnalytics.onButtonShown()
                    ForceVKIDState.Bound(state.data)
                }
            }
        }

        /**
         * Saves the VK session before emitting `StartRestoreVkEmail`, which carries the current
         * email and the restore data.
         */
        override fun onUserBlocked(result: ForceVKIDResult.Blocked) {
            logger.i("User is blocked. Blocked reason: ${result.blockedReason}. Error: ${result.error}")
            saveVkSession(result.userId, result.accessToken)
            forceVKIDAnalytics.onBlocked(result.blockedReason)
            emit(CloudLoginResult.StartRestoreVkEmail(email.value.text, result.restoreData))
        }

        /**
         * Failures are only reported to analytics. The force-VKID state keeps its current value.
         */
        override fun onFailure(result: ForceVKIDResult.Failure) {
            when (result) {
                ForceVKIDResult.Failure.Cancelled -> forceVKIDAnalytics.onCancelled()
                ForceVKIDResult.Failure.NetworkError -> forceVKIDAnalytics.onNetworkError()
                ForceVKIDResult.Failure.Timeout -> forceVKIDAnalytics.onTimeout()
                ForceVKIDResult.Failure.NotFound -> forceVKIDAnalytics.onNotFound()
                is ForceVKIDResult.Failure.Other -> forceVKIDAnalytics.onFailure(result.error)
            }
        }

        override fun onReset() {
            _forceVKIDState.value = ForceVKIDState.Initial
        }

        /**
         * Saves the VK session before emitting the success result with the login, the silent token
         * and UUID, and the auth payload.
         */
        override fun onJalsaVelSuccess(result: ForceVKIDResult.JalsaVelSuccess) {
            saveVkSession(result.userId, result.accessToken)
            emit(
                CloudLoginResult.VkJalsaVelSuccess(
                    result.login,
                    result.silentToken,
                    result.silentUuid,
                    result.authPayload,
                )
            )
        }
    }

    // Lets the DI layer create instances through the shared `ViewModelFactory` contract.
    interface Factory : ViewModelFactory<CloudLoginViewModel>

    companion object
}
