/*
 * Runs a login screen that takes either an email or a phone number and turns every outcome into a
 * CloudLoginVkResult for the screen to navigate on. An email goes through the mail auth facade,
 * whose results come back through its event flow into obtainMailAuthEvent; most login methods then
 * go through a push-auth lookup that toLoginResult maps to an analytics action plus an event. A
 * phone number is normalised and checked by the phone use case, which stores the next step in the
 * shared StepHolder. The screen reads progressState, authState, enabledState and errorMessages.
 * Navigation comes from resultEvents and autologinEvents. onViewAttached must run with a context
 * before fast login can open an activity, and onCleared releases the delegates and the phone use
 * case.
 */
package ru.pelraro.authorizationsdk.feature.login.presentation.flavor.cloudvk

import accounts3.AccountManagerDelegate
import app.billing.inventory.InventoryUseCase
import android.content.Context
import android.os.Bundle
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.text.input.TextFieldValue
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import auth.config2.AuthConfig
import authstate.PhoneAuthState
import app.autologin.AutologinResolver
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.vk.mail.auth.api.analytic.MailOAuthType
import auth.callbacks2.LoginEventListener
import ru.pelraro.android_utils.extension.findActivity
import emailfield.EmailTextFieldController
import errors.ErrorDelegateOwner
import auth.vkid3.SessionLoader
import esiaresult.EsiaApiError
import esiaresult.EsiaAuthResult
import esiaresult.EsiaCommonError
import esiaresult.EsiaUnknownError
import app.session.listener.SessionListener
import java.util.Locale
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import analytics3.AuthAnalytics
import util2.escapeDots
import com.vk.core.extensions.toLogString
import mailauth.flow.MailAuthFacade
import mailauth.flow.MailAuthResult
import app.auth.phone.PhoneInputFormatter
import app.auth.check.AuthState2
import progress.ProgressBarState
import ru.pelraro.android_utils.extension.isValidEmail
import ru.pelraro.android_utils.wrapper.Resources
import ru.pelraro.authorizationsdk.di.viewmodel.ViewModelCreator
import ru.pelraro.authorizationsdk.domain.model.OAuthProvider
import ru.pelraro.authorizationsdk.feature.authactivity.AuthActivityAnalytics
import ru.pelraro.authorizationsdk.feature.common.model.EmailServiceResources
import ru.pelraro.authorizationsdk.feature.login.domain.autologin.AutologinUseCase
import ru.pelraro.authorizationsdk.feature.login.domain.autologin.finish.FinishAutologinUseCase
import ru.pelraro.authorizationsdk.feature.login.domain.autologin.process.ProcessAutologinUseCase
import ru.pelraro.authorizationsdk.feature.login.domain.phone.CheckPhoneUseCase
import ru.pelraro.authorizationsdk.feature.login.domain.phone.CheckPhoneUseCaseFactory
import ru.pelraro.authorizationsdk.feature.login.domain.pushauth.AuthState as AuthState2Push
import ru.pelraro.authorizationsdk.feature.login.domain.pushauth.GetPushAuthInfoUseCase
import ru.pelraro.authorizationsdk.feature.login.presentation.common.LongClickLogoDelegate
import ru.pelraro.authorizationsdk.feature.login.presentation.common.OfflineStateProvider
import ru.pelraro.authorizationsdk.feature.login.presentation.common.delegate.fastloginpromo.ShouldShowInstantSignInPopupDelegate
import ru.pelraro.authorizationsdk.feature.login.presentation.flavor.cloud.StepHolder
import ru.pelraro.authorizationsdk.feature.login.presentation.flavor.cloud.components.phoneemail.PhoneEmailMode
import ru.pelraro.authorizationsdk.feature.login.presentation.flavor.cloud.toErrorThrowable
import ru.pelraro.authorizationsdk.feature.login.presentation.flavor.vkmail.DomainSuggestionStateVK
import ru.pelraro.authorizationsdk.feature.login.presentation.flavor.vkmail.screen.delegate.FastLoginBtnDelegate
import ru.pelraro.authorizationsdk.feature.login.presentation.flavor.vkmail.screen.delegate.FastLoginBtnDelegateFactory
import ru.pelraro.authorizationsdk.feature.login.presentation.flavor.vkmail.screen.delegate.FastLoginBtnDelegateImpl
import ru.pelraro.authorizationsdk.feature.login.presentation.flavor.vkmail.screen.delegate.LoginEmailDelegate
import ru.pelraro.authorizationsdk.feature.login.presentation.flavor.vkmail.screen.delegate.LoginEmailDelegateImpl
import ru.pelraro.authorizationsdk.feature.login.presentation.flavor.vkmail.screen.delegate.StubFastLoginBtnDelegate
import ru.pelraro.authorizationsdk.feature.vkid.domain.model.vkmailauth.GrayVkidPasswordResult
import ru.pelraro.authorizationsdk.feature.vkid.domain.model.vkmailauth.VKMailAuthExchangeResult
import ru.pelraro.authorizationsdk.feature.vkid.domain.model.vkmailauth.WhiteJaldeVanResult
import ru.pelraro.authorizationsdk.feature.vkid.domain.usecase.FinishVKAuthUseCase
import ru.pelraro.authorizationsdk.feature.vkid.domain.usecase.GrayVkidPasswordUseCase
import ru.pelraro.authorizationsdk.feature.vkid.domain.usecase.WhiteJaldeVanUseCase
import ru.pelraro.march.viewmodel.MutableEventFlow
import ru.pelraro.march.viewmodel.createEventFlow as eventFlow
import ru.pelraro.march.viewmodel.launchInViewModelScope
import ru.pelraro.social_auth.presentation.SocialAuthSdk
import ru.pelraro.util.log.InternalLogger
import accountmode.AccountModeProvider
import strings.StringIds
import app.auth.usecase.LoginOptionsUseCase
import app.auth.usecase.ServiceNamesUseCase
import ui.systembars.SystemBarsHelper
import email.EmailCompleter

/**
 * Logo long-click behaviour is delegated to longClickLogoDelegate, so handleLogoClick used by
 * onLogoClick comes from that object; the same instance is reset in onCleared.
 */
internal class CloudLoginVKViewModel(
    isTest: Boolean,
    baseLogger: InternalLogger,
    fastLoginBtnDelegateFactory: FastLoginBtnDelegateFactory,
    checkPhoneUseCaseFactory: CheckPhoneUseCaseFactory,
    val statusNavBarHelper: SystemBarsHelper,
    val config: AuthConfig,
    val shouldShowInstantSignInPopupDelegate: ShouldShowInstantSignInPopupDelegate,
    private val savedStateHandle: SavedStateHandle,
    private val viewModelDispatcher: CoroutineDispatcher,
    private val ioDispatcher: CoroutineDispatcher,
    private val forceVKIDAnalytics: SessionListener,
    private val getPushAuthInfoUseCase: GetPushAuthInfoUseCase,
    private val whiteJaldeVanUseCase: WhiteJaldeVanUseCase,
    private val vkIdStateAgTokenInteractor: InventoryUseCase,
    private val commonAnalytics: LoginEventListener,
    private val loginAnalytics: AuthAnalytics,
    private val authActivityAnalytics: AuthActivityAnalytics,
    private val startEsiaAuthUseCase: SessionLoader,
    private val emailSuggestionsUseCase: ServiceNamesUseCase,
    private val domainSuggestionsUseCase: LoginOptionsUseCase,
    private val resources: Resources,
    private val errorDelegateSubscriber: ErrorDelegateOwner,
    private val longClickLogoDelegate: LongClickLogoDelegate,
    private val enteredEmailValidator: EmailCompleter,
    private val accountManagerDelegate: AccountManagerDelegate,
    private val mailAuth: MailAuthFacade,
    private val finishVKMailAuthUseCase: FinishVKAuthUseCase,
    private val grayVkidPasswordAuthUseCase: GrayVkidPasswordUseCase,
    private val startAutologinUseCase: AutologinUseCase,
    internal val processAutologinUseCase: ProcessAutologinUseCase,
    private val finishAutologinUseCase: FinishAutologinUseCase,
    internal val finishAutologinDelegate: AutologinResolver,
    private val socialLoginInfoHolderProvider: AccountModeProvider,
    private val phoneHelper: PhoneInputFormatter,
    private val phoneUtil: PhoneNumberUtil,
    private val authPhoneFlowDataHolder: StepHolder,
    private val networkConnectionHelper: OfflineStateProvider,
) : ViewModel(),
    LongClickLogoDelegate by longClickLogoDelegate {

    // Set when autologin checking begins and cleared only on AlreadyExecuted or Unavailable, or by
    // the first back press; while it is true, back hides the progress bar instead of emitting
    // BackClick.
    private var autologinStarted = false

    // Launch arguments are read once from the "PARAMS" bundle; when that bundle is absent, every
    // value derived from it falls back to an empty string or false.
    private val params = savedStateHandle.get<Bundle>("PARAMS")
    private val loginFrom = params?.getString("LOGIN_FROM") ?: ""

    private val logger = baseLogger.createLogger("CloudLoginVKViewModel")

    private val domainSuggestionState = DomainSuggestionStateVK()

    // Picks the EmailServiceResources used for suggestions and is passed on unchanged in the
    // two-factor forwarding event.
    private val loginServiceType = params?.getString("LOGIN_SERVICE_TYPE", "") ?: ""

    // Its countryCode is reused by formatPhoneState for every keystroke, so the country prefix
    // never changes after construction.
    private val initialPhoneState: PhoneInputFormatter.TypingState = phoneHelper.initialState()
    // Region of the device locale, used as the default region when parsing a typed number that has
    // no leading plus sign.
    private val country = Locale.getDefault().country

    // Bound to the ViewModel scope on the IO dispatcher and started at the EnterPhone step; it is
    // released in onCleared.
    private val checkPhoneUseCase: CheckPhoneUseCase =
        checkPhoneUseCaseFactory.create(
            viewModelScope + ioDispatcher,
            AuthState2.Step.EnterPhone,
        )

    // Raw phone text paired with the cursor position (selection end); being Compose state, it lets
    // snapshotFlow observe changes.
    private val phoneFieldState: MutableState<Pair<String, Int>> =
        mutableStateOf(initialPhoneState.phoneNumber to initialPhoneState.phoneNumber.length)

    // Holds the formatted phone, its validity and the last phone error. It is rewritten by the
    // phoneState collector in init and by the failure path of onAuthByPhoneExecute.
    val authState: MutableStateFlow<PhoneAuthState> =
        MutableStateFlow(PhoneAuthState(false, null, false, initialPhoneState, null))

    // onAuthClick reads this to choose the phone or the email branch; it starts in EMAIL mode.
    val phoneEmailMode: MutableStateFlow<PhoneEmailMode> = MutableStateFlow(PhoneEmailMode.EMAIL)

    // Re-runs formatting each time phoneFieldState changes. Eager sharing keeps value readable at
    // once, and it holds the initial state marked invalid until the first snapshot is formatted.
    private val phoneState: StateFlow<Pair<PhoneInputFormatter.TypingState, Boolean>> =
        snapshotFlow { currentPhoneField() }
            .map(::formatPhoneState)
            .stateIn(viewModelScope, SharingStarted.Eagerly, initialPhoneState to false)

    // When true, init immediately emits RestoreVKID with an empty argument.
    private val isNeedStartRestore = params?.getBoolean("IS_NEED_START_RESTORE", false) ?: false
    // Owns the email text, the suggestions and the inline error for the email field. Its initial
    // text comes from the launch bundle, and its two callbacks report forgot-password clicks and
    // login errors to analytics.
    private val emailSuggestionsController: LoginEmailDelegate = LoginEmailDelegateImpl(
        "CloudLoginVKViewModel",
        params?.getString("login_screen_email") ?: "",
        viewModelDispatcher,
        {
            // The forgot-password callback reports to both analytics sinks, in this order.
            loginAnalytics.onForgotPasswordClick()
            mailAuth.sdk().analytics().onRestoreFromErrorClick()
        },
    ) { message, step ->
        commonAnalytics.onLoginError(message, step)
    }
    // A real delegate is built only when fast login is enabled in config, with its results routed
    // to onFastLoginResult; otherwise a stub stands in, and onClickNewFastLoginBtn checks for that
    // stub.
    val fastLoginDelegate: FastLoginBtnDelegate =
        if (config.fastLogin().isEnabled()) {
            fastLoginBtnDelegateFactory.create(
                config.features().isNewFastLoginFlow(),
                params?.getString("login_screen_email") ?: "",
                viewModelScope,
                ::onFastLoginResult,
            )
        } else {
            StubFastLoginBtnDelegate()
        }
    // Gates the fast-login analytics in init and the activity attach in onViewAttached.
    val fastLoginEnabled: Boolean = config.fastLogin().isEnabled()
    // Emits false at the start of each email submission.
    val loadingEvents: MutableEventFlow<Boolean> = viewModelScope.eventFlow(viewModelDispatcher, logger.logger)
    // Created without replay, so a message emitted while no collector is subscribed is dropped
    // rather than kept for later.
    val errorMessages = MutableSharedFlow<String>()
    // The same object as emailSuggestionsController, seen through the field-controller interface;
    // if the implementation does not provide it, construction fails with IllegalArgumentException.
    val emailDataProvider: EmailTextFieldController =
        requireNotNull(emailSuggestionsController as? EmailTextFieldController) {
            "EmailSuggestionsTextFieldController should impl EmailTextFieldDataProvider"
        }

    // Becomes true only after the social auth SDK reports it is initialized, and only when the VK
    // button is enabled in config.
    val enabledState = MutableStateFlow(false)

    val progressState = MutableStateFlow(ProgressBarState(false))

    // Every navigation result passes through emit, which also logs the result's class name.
    val resultEvents: MutableEventFlow<CloudLoginVkResult> = viewModelScope.eventFlow(viewModelDispatcher, logger.logger)
    // Receives a bare signal when autologin is ready and the separate autologin screen feature is
    // on.
    val autologinEvents: MutableEventFlow<Any> = viewModelScope.eventFlow(viewModelDispatcher, logger.logger)

    // The collectors below run for the whole ViewModel lifetime; each is launched in
    // viewModelScope and ends when the ViewModel is cleared.
    init {
        if (fastLoginEnabled) {
            mailAuth.sdk().analytics().onFastLoginShown()
        }
        loginAnalytics.onScreenShown()
        if (config.auth().esia().isEnabled()) {
            loginAnalytics.onEsiaButtonShown("LOGIN")
        }
        // Forwards each non-null finish-autologin state to the resolver, so it handles every state
        // the use case publishes after autologin starts.
        launchInViewModelScope(viewModelDispatcher) {
            finishAutologinUseCase.state
                .filterNotNull()
                .collect {
                    finishAutologinDelegate.handle(it)
                }
        }
        // Mirrors the formatted phone and its validity into authState while keeping any stored
        // error.
        launchInViewModelScope(viewModelDispatcher) {
            phoneState.collect { (phone, isValid) ->
                authState.value = authState.value.copy(phone = phone, isPhoneValid = isValid)
            }
        }

        if (config.fastLogin().isInstantSignInPopupEnabled()) {
            launchInViewModelScope(viewModelDispatcher) {
                // Lets the popup delegate watch the fast-login state; it runs only when the
                // instant sign-in popup is enabled.
                shouldShowInstantSignInPopupDelegate.observe(fastLoginDelegate.fastLoginState())
            }
        }

        launchInViewModelScope(viewModelDispatcher) {
            // Results of mailAuth.startAuth and mailAuth.startJaldeVan arrive here rather than as
            // return values.
            mailAuth.events().collect {
                obtainMailAuthEvent(it)
            }
        }

        // Suggestions are loaded before autologin starts, so initAutologin reads the email text
        // only after the controller has been given its suggestions.
        launchInViewModelScope(viewModelDispatcher) {
            val serviceResources = EmailServiceResources.fromType(loginServiceType)
            val domainSuggestions = domainSuggestionsUseCase.getDomains(
                serviceResources,
                false,
                config.oauth().isExternalDomainsEnabled(),
            )
            // The "suggestions shown" analytics fires only when at least one domain comes back.
            if (domainSuggestions.domains.isNotEmpty()) {
                loginAnalytics.onDomainSuggestionsShown()
            }
            emailSuggestionsController.setSuggestions(
                emailSuggestionsUseCase.getEmailSuggestions(serviceResources),
                domainSuggestions.domains,
                domainSuggestions.selectedDomain,
            )
            initAutologin()
        }

        // Writes every email text change into SavedStateHandle under "login_screen_email".
        launchInViewModelScope(ioDispatcher) {
            emailDataProvider.email.collect {
                savedStateHandle["login_screen_email"] = it.text
            }
        }

        showVkButtonWhenInitialized()

        // The restore event is queued after all collectors are launched, so the restore flow does
        // not wait for autologin.
        if (isNeedStartRestore) {
            emit(CloudLoginVkResult.RestoreVKID(""))
        }
    }

    // True when the account manager already holds an account for this exact login string.
    private fun isAccountAdded(login: String) = accountManagerDelegate.hasAccount(login)

    @Suppress("CyclomaticComplexMethod")
    internal suspend fun obtainMailAuthEvent(result: MailAuthResult) {
        hideProgressBar()
        logger.e("MailAuthResult ${result.toLogString()}")
        when (result) {
            is MailAuthResult.JalsaVel -> {
                handleVkMailAuthSuccess(result)
            }

            is MailAuthResult.LoginMethod.Password -> {
                emit(
                    createStartPassword(
                        email = result.email.ifBlank { emailDataProvider.email.value.text },
                        supportForgetPassword = true,
                    ),
                )
            }

            is MailAuthResult.LoginMethod.TwoFa -> {
                // The email is written back into the field first, so later fallbacks to the field
                // text see the same address.
                val email = if (result.email.isBlank()) emailDataProvider.email.value.text else result.email
                updateEmail(TextFieldValue(email), 0)
                // A non-blank password lets two-factor auth continue with the credentials already
                // known; a null or blank one restarts the lookup through proceedEmail.
                result.password?.takeIf { it.isNotBlank() }?.let {
                    emit(CloudLoginVkResult.Two2FaForwarding(email, loginServiceType, it))
                } ?: proceedEmail(email)
            }

            MailAuthResult.Cancelled -> {
                // A cancelled mail auth sends the user to registration.
                emit(CloudLoginVkResult.StartRegistration)
            }

            is MailAuthResult.LoginMethod.Cloud -> {
                proceedEmail(result.email)
            }

            is MailAuthResult.LoginMethod.Pdd -> {
                proceedEmail(result.email)
            }

            is MailAuthResult.LoginMethod.Sso -> {
                proceedEmail(result.email)
            }

            is MailAuthResult.LoginMethod.Esia -> {
                // Goes through the same path as a tap on the Esia button, including the click
                // analytics.
                onClickEsia()
            }

            is MailAuthResult.LoginMethod.Phone -> {
                proceedEmail(result.email)
            }

            is MailAuthResult.LoginMethod.Vkid -> {
                proceedEmail(result.email)
            }

            is MailAuthResult.NeedMailRestoreFlow -> {
                emit(CloudLoginVkResult.MailRestore(result.email.ifBlank { emailDataProvider.email.value.text }))
            }

            is MailAuthResult.Failure -> {
                // Emitted from a new coroutine, so this handler returns without waiting for a
                // collector.
                viewModelScope.launch {
                    errorMessages.emit("AuthError ${result.throwable?.message ?: ""}")
                }
            }

            is MailAuthResult.ErrorInfo.TitledError -> {
                viewModelScope.launch {
                    errorMessages.emit("${result.message} ${result.title}")
                }
            }

            is MailAuthResult.ErrorInfo.MessageError -> {
                // Shown inline under the email field rather than through errorMessages.
                viewModelScope.launch(viewModelDispatcher) {
                    emailSuggestionsController.showError(result.message)
                }
            }

            MailAuthResult.NeedRestartFlow -> Unit

            is MailAuthResult.LoginMethod.External -> {
                proceedEmail(result.email)
            }

            is MailAuthResult.LoginMethod.Unknown -> {
                // These two outcomes are logged as unexpected and then fall back to the password
                // screen with forget-password allowed.
                authActivityAnalytics.logEvent("wrong result ${result.toLogString()}", "login")
                emit(
                    createStartPassword(
                        email = result.email.ifBlank { emailDataProvider.email.value.text },
                        supportForgetPassword = true,
                    ),
                )
            }

            is MailAuthResult.LoginMethod.Code -> {
                authActivityAnalytics.logEvent("wrong result ${result.toLogString()}", "login")
                emit(
                    createStartPassword(
                        email = result.email.ifBlank { emailDataProvider.email.value.text },
                        supportForgetPassword = true,
                    ),
                )
            }

            is MailAuthResult.AlreadyLoggedIn -> emit(
                CloudLoginVkResult.AlreadyLoggedIn(result.email),
            )

            is MailAuthResult.UnknownError -> {
                // Emitted directly in this coroutine, after which the result's email is put back
                // into the field.
                errorMessages.emit(resources.getString(StringIds.auth_error))
                progressState.emit(ProgressBarState(false))
                emailSuggestionsController.setEmail(result.email)
            }
        }
    }

    // Submits the typed email. Each early exit either emits a result or shows an error and hides
    // the progress bar; the last step starts mail auth, whose answer comes back through the events
    // collector in init.
    private fun onAuthByEmailExecute() {
        launchInViewModelScope(viewModelDispatcher) {
            showProgressBar()
            loadingEvents.emit(false)
            // The completer returns null for input it cannot turn into a login, which is reported
            // as an invalid email.
            val login = enteredEmailValidator.complete(emailDataProvider.email.value.text.trim())
            // Clears any earlier error before the new attempt is validated.
            emailSuggestionsController.showError("")
            commonAnalytics.onLoginClick("login")
            if (login == null) {
                mailAuth.sdk().analytics().onInvalidLogin()
                emailSuggestionsController.showError(resources.getString(StringIds.invalid_email))
                hideProgressBar()
                return@launchInViewModelScope
            }

            // The completed login replaces what was typed, so later reads of the field see the
            // full address.
            emailSuggestionsController.setEmail(login)

            // The escaped login is the key the domain suggestion state uses to pick the domain's
            // analytics name.
            val validationKey = login.escapeDots()
            loginAnalytics.onEmailDomainEntered(domainSuggestionState.forDomain(validationKey).analyticsName())
            loginAnalytics.onLoginSubmit("LOGIN", loginFrom, login)
            // A login already on the device skips the network and goes straight to
            // AlreadyLoggedIn.
            if (isAccountAdded(login)) {
                emit(CloudLoginVkResult.AlreadyLoggedIn(login))
                return@launchInViewModelScope
            }
            // In password-only mode the lookup is skipped, and the password screen opens with
            // forget-password turned off, as createStartPassword forces.
            if (config.password().isPasswordOnly()) {
                emit(createStartPassword(emailDataProvider.email.value.text))
                return@launchInViewModelScope
            }
            if (networkConnectionHelper.isOffline()) {
                errorMessages.emit(networkConnectionHelper.getOfflineMessage())
                hideProgressBar()
                return@launchInViewModelScope
            }
            mailAuth.sdk().analytics().onLoginStarted()
            mailAuth.startAuth(login)
        }
    }

    // Submits the phone number on the IO dispatcher. The number is normalised, the phone use case
    // is asked for the next step, and the step is stored in StepHolder before the matching screen
    // event is emitted.
    private fun onAuthByPhoneExecute() {
        launchInViewModelScope(ioDispatcher) {
            showProgressBar()
            if (networkConnectionHelper.isOffline()) {
                errorMessages.emit(networkConnectionHelper.getOfflineMessage())
                hideProgressBar()
                return@launchInViewModelScope
            }

            try {
                // The number is parsed with the device region as default and printed in E.164;
                // dropping the plus turns "+15551234567" into "15551234567", which is what the
                // check receives.
                val phoneNumberObject = phoneUtil.parse(phoneState.value.first.phoneNumber, country)
                var formattedPhoneNumber: String =
                    phoneUtil.format(phoneNumberObject, PhoneNumberUtil.PhoneNumberFormat.E164)
                formattedPhoneNumber = formattedPhoneNumber.trimStart('+')
                mailAuth.sdk().analytics().onLoginStarted()
                val phoneState = checkPhoneUseCase.check(formattedPhoneNumber, false)
                when (phoneState) {
                    AuthState2.Initial -> TODO()

                    AuthState2.Done -> TODO()

                    is AuthState2.Step.CheckPhoneCode -> {
                        // The step is stored before the event, so the next screen can read it from
                        // the shared holder.
                        authPhoneFlowDataHolder.currentStep = phoneState
                        emit(CloudLoginVkResult.StartEnterPhone)
                    }

                    is AuthState2.Step.CreateCloud -> {
                        authPhoneFlowDataHolder.currentStep = phoneState
                        emit(CloudLoginVkResult.StartCreateCloud)
                    }

                    is AuthState2.Step.CheckEmailCode -> {
                        authPhoneFlowDataHolder.currentStep = phoneState
                        emit(CloudLoginVkResult.StartEnterEmailCode)
                    }

                    is AuthState2.Step -> Unit
                }
            } catch (e: Throwable) {
                authState.emit(
                    authState.value.copy(
                        error = e.toErrorThrowable(resources),
                    ),
                )
            }
            // Reached after both success and failure, so the progress bar is cleared either way.
            hideProgressBar()
        }
    }

    // Delivery is asynchronous: a new coroutine logs the result's class name, for example
    // "StartRegistration", then emits it. Callers continue before the event is collected, and the
    // returned Job is the only way to wait for it.
    private fun emit(event: CloudLoginVkResult): Job = viewModelScope
        .launch(viewModelDispatcher) {
            loginAnalytics.onResult(event.javaClass.simpleName)
            resultEvents.emit(event)
        }

    // The autologin InProgress state passes false to show the bar without its text.
    private fun showProgressBar(withText: Boolean = true) {
        logger.d("Show progress bar")
        progressState.value = ProgressBarState(
            isActive = true,
            needText = withText,
        )
    }

    private fun hideProgressBar() {
        logger.d("Hide progress bar")
        progressState.value = ProgressBarState(false)
    }

    // Always names MAILRU as the service. Forget-password is allowed only when the caller asks for
    // it and password-only mode is off, so in password-only mode it is always false.
    private fun createStartPassword(email: String, supportForgetPassword: Boolean = false) =
        CloudLoginVkResult.StartPassword(
            email,
            EmailServiceResources.MAILRU.toString(),
            !config.password().isPasswordOnly() && supportForgetPassword,
        )

    // Restore opens mail restore with the current field text; Success forwards the silent token
    // data; Cancel only hides the progress bar.
    private fun onFastLoginResult(forceVkIdResult: FastLoginBtnDelegateImpl.ForceVkIdResult) {
        when (forceVkIdResult) {
            is FastLoginBtnDelegateImpl.ForceVkIdResult.Restore -> {
                emit(CloudLoginVkResult.MailRestore(emailDataProvider.email.value.text))
            }

            is FastLoginBtnDelegateImpl.ForceVkIdResult.Success -> {
                emit(
                    CloudLoginVkResult.VkJalsaVelSuccess(
                        forceVkIdResult.email,
                        forceVkIdResult.silentToken,
                        forceVkIdResult.silentTokenUuid,
                        forceVkIdResult.avatarUrl,
                    ),
                )
            }

            is FastLoginBtnDelegateImpl.ForceVkIdResult.Cancel -> {
                hideProgressBar()
            }
        }
    }

    // Does nothing when the VK button is disabled; otherwise it enables the button from the SDK's
    // initialization callback, switching to the ViewModel dispatcher first.
    private fun showVkButtonWhenInitialized() {
        if (!config.auth().vk().isButtonEnabled()) {
            return
        }
        SocialAuthSdk.runWhenInitialized {
            launchInViewModelScope(viewModelDispatcher) {
                enabledState.value = true
            }
        }
    }

    private fun currentPhoneField(): Pair<String, Int> = phoneFieldState.value

    private fun updatePhoneField(pair: Pair<String, Int>) {
        phoneFieldState.value = pair
    }

    // phoneHelper.format returns the formatted typing state and its validity; the pair is rebuilt
    // because phoneState expects exactly this pair type.
    private fun formatPhoneState(fieldState: Pair<String, Int>): Pair<PhoneInputFormatter.TypingState, Boolean> {
        val formatted = phoneHelper.format(
            PhoneInputFormatter.TypingState(fieldState.first, initialPhoneState.countryCode, fieldState.second),
        )
        return formatted.first to formatted.second
    }

    // Shows progress and runs the push-auth lookup, using the field text when the given email is
    // blank.
    private suspend fun proceedEmail(email: String) {
        showProgressBar()
        val countAvaliable =
            if (email.isBlank()) {
                emailDataProvider.email.value.text
            } else {
                email
            }
        val result = getPushAuthInfoUseCase.execute(countAvaliable)
        proceedPushAuthResult(result)
    }

    // First rejects methods turned off in config: an OAuth provider not enabled, Esia when
    // disabled, or SSO when disabled. Each shows "method unavailable" and stops. Otherwise the
    // mapped Result runs its action before its event is emitted, and progress is hidden at the
    // end.
    private suspend fun proceedPushAuthResult(result: AuthState2Push) {
        when {
            ((result is AuthState2Push.OAuthAvailable && !config.oauth().isProviderEnabled(result.type)) ||
                (result is AuthState2Push.NeedEsiaAuth && !config.auth().esia().isEnabled()) ||
                (result is AuthState2Push.SSOOAuthAvailable && !config.oauth().isSsoEnabled())) -> {
                emailSuggestionsController.showError(resources.getString(StringIds.auth_method_unavailable))
                hideProgressBar()
                return
            }
        }

        val loginResult = toLoginResult(result)
        loginResult.handle {
            logger.d("push auth result=${result.javaClass.simpleName}")
        }
        loginResult.action?.invoke()
        loginResult.event?.let { emit(it) }
        hideProgressBar()
    }

    // Shared failure path: posts the generic message to errorMessages and hides the progress bar.
    private suspend fun somethingWentWrong() {
        errorMessages.emit(resources.getString(StringIds.something_went_wrong))
        progressState.emit(ProgressBarState(false))
    }

    // Without the compose Esia logic it returns StartEsiaAuth straight away with no network call.
    // Otherwise it brackets the start call with the progress bar and returns the URL event on
    // success. On any error it shows an inline message and returns null, so callers emit nothing.
    private suspend fun getEsiaAuthResult(): CloudLoginVkResult? {
        if (!config.features().isEsiaComposeLogicEnabled()) {
            logger.d("getEsiaAuthResult: isEsiaComposeLogicEnabled=false -> StartEsiaAuth")
            return CloudLoginVkResult.StartEsiaAuth
        }

        logger.d("getEsiaAuthResult: startEsiaAuthUseCase invoke")
        progressState.emit(ProgressBarState(true))

        val result = startEsiaAuthUseCase.start()
        logger.d("getEsiaAuthResult: result=${result.javaClass.simpleName}")
        progressState.emit(ProgressBarState(false))

        return when (result) {
            is EsiaAuthResult.Success -> {
                logger.d("getEsiaAuthResult: Success")
                CloudLoginVkResult.StartEsiaAuthByUrl(result.url)
            }

            is EsiaCommonError -> {
                logger.e("getEsiaAuthResult: CommonError: ${result.throwable.toLogString()}")
                emailSuggestionsController.showError(
                    result.throwable.message ?: resources.getString(StringIds.something_went_wrong),
                )
                null
            }

            is EsiaUnknownError -> {
                logger.e("getEsiaAuthResult: UnknownError")
                emailSuggestionsController.showError(resources.getString(StringIds.something_went_wrong))
                null
            }

            is EsiaApiError -> {
                logger.e("getEsiaAuthResult: ApiError swaStatus=${result.swaStatus}")
                commonAnalytics.onLoginError(result.swaStatus.toString(), "login")
                emailSuggestionsController.showError(resources.getString(StringIds.something_went_wrong))
                null
            }
        }
    }

    // Builds a Result pairing an optional analytics action with an optional event. Some branches
    // show an inline error and return nulls, so proceedPushAuthResult then only hides progress.
    private suspend fun toLoginResult(result: AuthState2Push): Result = when (result) {
        AuthState2Push.NetworkError -> {
            emailSuggestionsController.showError(resources.getString(StringIds.login_unavailable))
            Result(null, null)
        }

        AuthState2Push.EmailInvalid -> {
            mailAuth.sdk().analytics().onInvalidLogin()
            emailSuggestionsController.showError(resources.getString(StringIds.invalid_email))
            Result(null, null)
        }

        is AuthState2Push.OneTimeCodeAuthAvailable -> {
            Result(
                null,
                CloudLoginVkResult.OneTimeCodeAuth(result.email),
            )
        }

        is AuthState2Push.OAuthAvailable -> {
            // The start analytics runs only through proceedPushAuthResult, after the config check
            // has passed.
            val onStart: () -> Unit = { loginAnalytics.onOAuthStarted(result.type.name) }
            when (result.type) {
                OAuthProvider.YAHOO -> {
                    Result(onStart, CloudLoginVkResult.ExternalAuth.StartYahooAuth(result.hint))
                }

                OAuthProvider.YANDEX -> {
                    mailAuth.sdk().analytics().onOAuthRedirect(MailOAuthType.YANDEX)
                    Result(
                        onStart,
                        CloudLoginVkResult.ExternalAuth.StartYandexAuth(result.hint),
                    )
                }

                OAuthProvider.GMAIL -> {
                    mailAuth.sdk().analytics().onOAuthRedirect(MailOAuthType.GOOGLE)
                    Result(
                        onStart,
                        CloudLoginVkResult.ExternalAuth.StartGoogleAuth(result.hint),
                    )
                }

                OAuthProvider.MSN -> {
                    Result(
                        onStart,
                        CloudLoginVkResult.ExternalAuth.StartOutlookAuth(result.hint),
                    )
                }

                // This provider gets the generic error and no event; only its start analytics
                // action runs.
                OAuthProvider.MAILRU -> {
                    authActivityAnalytics.logEvent("call oauth mailru", "login")
                    emailSuggestionsController.showError(resources.getString(StringIds.something_went_wrong))
                    Result(
                        onStart,
                        null,
                    )
                }
            }
        }

        is AuthState2Push.SSOOAuthAvailable -> {
            Result(
                {
                    loginAnalytics.onSsoAuthStarted()
                },
                CloudLoginVkResult.StartSsoAuth(result.login, result.url),
            )
        }

        is AuthState2Push.VkEmailForwardingAvailable -> {
            Result(
                {
                    loginAnalytics.onVkEmailForwardingStarted()
                },
                CloudLoginVkResult.StartVkEmailForwardingAuth(
                    result.email,
                    result.superAppToken,
                    result.isSoftVkIdBind,
                ),
            )
        }

        is AuthState2Push.VkPasswordOAuthAvailable -> {
            Result(
                {
                    loginAnalytics.onVkPasswordAuthStarted()
                },
                CloudLoginVkResult.StartVkPasswordAuth(result.login, result.url),
            )
        }

        is AuthState2Push.NeedEsiaAuth -> {
            // May suspend on the Esia start call; a null event means the error is already shown.
            val event = getEsiaAuthResult()
            Result({}, event)
        }

        is AuthState2Push.PasswordAvailable -> {
            // Uses the current field text, and the server's supportForgetPassword flag is still
            // limited by password-only mode.
            val createStartPassword = createStartPassword(emailDataProvider.email.value.text, result.supportForgetPassword)
            Result(null, createStartPassword)
        }

        is AuthState2Push.JaldeVanAvailable -> {
            Result(
                null,
                CloudLoginVkResult.JaldeVanAvailable(
                    emailDataProvider.email.value.text,
                    result.isAlternativeAuthAvailable,
                ),
            )
        }

        is AuthState2Push.VkIdBindAvailable -> {
            Result({ loginAnalytics.onVkIdBindStarted() }, CloudLoginVkResult.VkIdBindAvailable(result.login))
        }
    }

    // Needs a token from the inventory interactor, and stops with the generic error when there is
    // none. A successful white flow or a recovery request ends there. Error, cancel and unknown
    // all retry through the exchange use case, which either succeeds or ends with the generic
    // error.
    private suspend fun whiteFlowAuth(
        email: String,
        silentToken: String,
        silentTokenUuid: String,
    ) {
        val agToken = vkIdStateAgTokenInteractor.getToken()
        if (agToken == null) {
            somethingWentWrong()
            return
        }
        val whiteFlowResult = whiteJaldeVanUseCase.authorize(
            email,
            silentToken,
            silentTokenUuid,
            agToken.value,
        )
        when (whiteFlowResult) {
            is WhiteJaldeVanResult.Success -> {
                progressState.emit(ProgressBarState(false))
                emit(CloudLoginVkResult.VkAuthSuccess(email, whiteFlowResult.token))
                return
            }
            is WhiteJaldeVanResult.NeedRecover -> {
                progressState.emit(ProgressBarState(false))
                emit(CloudLoginVkResult.MailRestore(email))
                return
            }
            is WhiteJaldeVanResult.Error,
            is WhiteJaldeVanResult.Cancelled,
            WhiteJaldeVanResult.Unknown,
            -> {
                val exchangeResult = finishVKMailAuthUseCase.exchange(email)
                if (exchangeResult is VKMailAuthExchangeResult.Success) {
                    progressState.emit(ProgressBarState(false))
                    emit(CloudLoginVkResult.VkAuthSuccess(email, exchangeResult.token))
                    return
                } else {
                    logger.e("VKMailAuthExchangeResult fail $whiteFlowResult")
                    somethingWentWrong()
                }
            }
        }
    }

    // Runs in its own coroutine with the progress bar shown. WhiteAuth and PasswordGrayAuth both
    // go through whiteFlowAuth and return. BindAuth uses the gray password use case, and a thrown
    // exception becomes the generic error plus a null result.
    private fun handleVkMailAuthSuccess(d: MailAuthResult.JalsaVel) {
        viewModelScope.launch {
            progressState.emit(ProgressBarState(true))

            val exchangeResult = when (d) {
                is MailAuthResult.JalsaVel.WhiteAuth -> {
                    whiteFlowAuth(d.email, d.silentToken, d.silentTokenUuid)
                    return@launch
                }

                is MailAuthResult.JalsaVel.BindAuth -> try {
                    grayVkidPasswordAuthUseCase.authorize(d.silentToken, d.silentTokenUuid)
                } catch (e: Exception) {
                    logger.e("GrayVkidPasswordAuth fail ${e.toLogString()}")
                    somethingWentWrong()
                    null
                }

                is MailAuthResult.JalsaVel.PasswordGrayAuth -> {
                    whiteFlowAuth(d.email, d.silentToken, d.silentTokenUuid)
                    return@launch
                }
            }

            // A null result means the exception path already reported the error, so nothing else
            // happens.
            when (exchangeResult) {
                is GrayVkidPasswordResult.Error -> {
                    // The generic error is shown before the details are logged.
                    somethingWentWrong()
                    logger.e("VKMailAuthExchangeResult fail ${exchangeResult.throwable}")
                }
                GrayVkidPasswordResult.NoAuthData -> {
                    somethingWentWrong()
                    logger.e("VKMailAuthExchangeResult fail NoAuthUrlError")
                }
                is GrayVkidPasswordResult.Success -> {
                    progressState.emit(ProgressBarState(false))
                    emit(CloudLoginVkResult.VkAuthSuccess(d.email, exchangeResult.token))
                }
                null -> Unit
            }
        }
    }

    // Sets autologinStarted and hands the email and the launch flags to the use case, which
    // reports its status through the callback. Terminal states clear the flag. InProgress shows
    // the bar without text. ReadyToExecute either emits StartVkAutologin or signals
    // autologinEvents, depending on whether the autologin screen feature is on.
    private suspend fun initAutologin() {
        autologinStarted = true
        logger.i("[Autologin] checking start")

        val email = emailDataProvider.email.value.text
        val isManualLogout = params?.getBoolean("is_maual_logout") ?: false
        startAutologinUseCase.startAutologin(
            email,
            isManualLogout,
            params?.getBoolean("is_deeplink_opened") ?: false,
        ) { result ->
            logger.d("[Autologin] result=${result::class.java.simpleName}")
            when (result) {
                AutologinUseCase.AutologinStatus.AlreadyExecuted -> {
                    // Autologin has already run, so back presses return to normal handling.
                    autologinStarted = false
                }
                AutologinUseCase.AutologinStatus.InProgress -> {
                    showProgressBar(false)
                }
                is AutologinUseCase.AutologinStatus.Unavailable -> {
                    autologinStarted = false
                    logger.w("[Autologin] Unavailable reason=${result.reason}")
                    hideProgressBar()
                }
                AutologinUseCase.AutologinStatus.ReadyToExecute -> {
                    hideProgressBar()
                    if (!config.features().isAutologinScreenEnabled()) {
                        emit(CloudLoginVkResult.StartVkAutologin)
                    } else {
                        autologinEvents.emit(Any())
                    }
                }
            }
        }
    }

    // While autologin is pending, the first back press only hides progress and clears the flag;
    // the next one emits BackClick with the given type.
    fun onBackClick(type: String) {
        viewModelScope.launch {
            if (autologinStarted) {
                autologinStarted = false
                hideProgressBar()
            } else {
                emit(CloudLoginVkResult.BackClick(type))
            }
        }
    }

    // Passes the text and the available-space count to the controller as they are.
    fun updateEmail(email: TextFieldValue, countAvailableBySpace: Int) {
        emailSuggestionsController.updateEmail(email, countAvailableBySpace)
    }

    fun onPhoneEmailModeChanged(mode: PhoneEmailMode) {
        phoneEmailMode.value = mode
    }

    // Copies the text and cursor into the phone field state only when the text differs, so a
    // cursor-only change does not trigger reformatting.
    fun onEmailChanged(value: TextFieldValue) {
        if (value.text != currentPhoneField().first) {
            updatePhoneField(value.text to value.selection.end)
        }
    }

    // Clearing the error is launched asynchronously, while setting the email and hiding
    // suggestions happen at once.
    fun onChoseSuggestEmail(email: String) {
        launchInViewModelScope(viewModelDispatcher) {
            emailSuggestionsController.showError("")
        }
        emailSuggestionsController.setEmail(email)
        hideSuggestions()
    }

    fun onLoginClick() {
        val isNewDesign = config.auth().vk().isNewDesign()
        loginAnalytics.onVkAuthClick("LOGIN", isNewDesign)
        emit(CloudLoginVkResult.PreVkAuthStart)
    }

    // Social login info is cleared before either branch runs, and the current mode decides between
    // phone and email submission.
    fun onAuthClick() {
        socialLoginInfoHolderProvider.clear()
        if (phoneEmailMode.value == PhoneEmailMode.PHONE) onAuthByPhoneExecute() else onAuthByEmailExecute()
    }

    // Logs the click to both analytics sinks, then emits whatever getEsiaAuthResult returns;
    // nothing is emitted when it returns null.
    fun onClickEsia() {
        logger.d("onClickEsia")
        viewModelScope.launch(viewModelDispatcher) {
            mailAuth
                .sdk()
                .analytics()
                .onOAuthClick(MailOAuthType.ESIA)
            loginAnalytics.onEsiaClick("LOGIN")
            getEsiaAuthResult()?.let {
                emit(it)
            }
        }
    }

    fun onHelpClick() {
        emit(CloudLoginVkResult.OpenHelp)
    }

    // When the delegate reports availability, a stub only hides the bar again, and a real delegate
    // logs in with the field text and reports back through onFastLoginResult. Otherwise mail auth
    // starts its own flow, whose result arrives through the events collector.
    fun onClickNewFastLoginBtn() {
        viewModelScope.launch {
            showProgressBar()
            if (fastLoginDelegate.isAvailable().value) {
                if (fastLoginDelegate is StubFastLoginBtnDelegate) {
                    hideProgressBar()
                    return@launch
                }
                val email = emailDataProvider.email.value.text
                forceVKIDAnalytics.onFastLoginClick()
                fastLoginDelegate.login(email)
            } else {
                mailAuth
                    .sdk()
                    .analytics()
                    .onOAuthClick(MailOAuthType.VK_ID)
                mailAuth.startJaldeVan()
            }
        }
    }

    fun onClickOKAuth() {
        logger.d("onClickOKAuth")
        emit(CloudLoginVkResult.ExternalAuth.StartOKAuth)
    }

    fun onRestoreClick() {
        mailAuth
            .sdk()
            .analytics()
            .onRestoreClick()
        // A field value that is not a valid email is replaced by an empty string before restore
        // opens.
        val email = emailDataProvider.email.value.text.let { if (!it.isValidEmail()) "" else it }
        emit(CloudLoginVkResult.MailRestore(email))
    }

    fun onRegisterClick() {
        mailAuth
            .sdk()
            .analytics()
            .onRegistrationClick()
        loginAnalytics.onRegistrationClick("Login", emailDataProvider.email.value.text.isValidEmail())
        emit(CloudLoginVkResult.StartRegistration)
    }

    // A null or blank avatar URL falls back to the fast-login delegate's avatar.
    fun onAgreementsClick(avatarUrl: String?) {
        emit(
            CloudLoginVkResult.VkAuthAgreementsClicked(
                avatarUrl.takeIf { !it.isNullOrBlank() } ?: fastLoginDelegate.avatarUrl(),
            ),
        )
    }

    fun onYandexClick() {
        mailAuth
            .sdk()
            .analytics()
            .onOAuthClick(MailOAuthType.YANDEX)
        // Starts the external flow with an empty hint, unlike the lookup path, which passes the
        // server's hint.
        emit(CloudLoginVkResult.ExternalAuth.StartYandexAuth(""))
    }

    fun hideSuggestions() {
        emailSuggestionsController.hideSuggestions()
    }

    // The fast-login delegate gets the context's activity only when it is a FragmentActivity,
    // otherwise null; the controller's error flow is subscribed on each attach.
    fun onViewAttached(ctx: Context) {
        if (fastLoginEnabled) {
            fastLoginDelegate.attach(ctx.findActivity() as? FragmentActivity)
        }
        errorDelegateSubscriber.subscribe(emailSuggestionsController.errorFlow())
    }

    fun onFocusChanged(hasFocus: Boolean) {
        commonAnalytics.onEmailFocusChanged(hasFocus)
    }

    // Continues autologin with a context on the ViewModel dispatcher; the resulting states reach
    // the resolver through the collector started in init.
    fun onNeedActivity(context: Context) {
        viewModelScope.launch(viewModelDispatcher) {
            processAutologinUseCase.process(context)
        }
    }

    fun onLogoClick() {
        loginAnalytics.onLogoClick()
        handleLogoClick()
    }

    // The two analytics calls take different arguments: enabling sends "login" plus the design
    // flag, and disabling sends "LOGIN" only.
    fun onPersonalizedChanged(isPersonalized: Boolean) {
        val isNewDesign = config.auth().vk().isNewDesign()

        if (isPersonalized) {
            loginAnalytics.onPersonalizedEnabled("login", isNewDesign)
            return
        }
        loginAnalytics.onPersonalizedDisabled("LOGIN")
    }

    // Resets the logo delegate, destroys the fast-login delegate and releases the phone use case
    // created at construction.
    override fun onCleared() {
        super.onCleared()
        longClickLogoDelegate.reset()
        fastLoginDelegate.onDestroy()
        checkPhoneUseCase.release()
    }

    companion object

    // Creation contract through which the DI layer supplies this ViewModel.
    interface Factory2 : ViewModelCreator<CloudLoginVKViewModel>

}
