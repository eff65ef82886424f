/*
 * Drives an email-entry screen that starts binding the bind token and bind type passed in saved
 * state to a sign-in method chosen for the entered address. At construction it reads its string
 * parameters from a bundle, then two coroutines fill the service list and the suggestion sources.
 * onClickContinue completes and checks the email, asks getPushAuthInfoUseCase for an auth state,
 * and processResult turns that state into either an errorMessage or a LoginBindFlowResult that
 * emitResult sends through events. The isLoading, errorMessage and email flows are shared by these
 * steps and by the error delegate, which only receives errors after bindErrorDelegate is called.
 */
package ru.pelraro.authorizationsdk.feature.loginbindflow.presentation

import android.os.Bundle
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import auth.callbacks2.LoginEventListener
import app.cloud.config.CloudAuthConfig
import email.domain.DomainUtils
import app.email.services.EmailServicesProvider
import app.auth.email3.EmailStateHolder
import app.auth.usecase.LoginOptionsUseCase
import app.auth.usecase.ServiceNamesUseCase
import email.EmailCompleter
import errors.ErrorDelegateOwner
import errors.ShowErrorDelegate
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import authevents.AuthStepListener
import ru.pelraro.android_utils.extension.isValidEmail
import ru.pelraro.android_utils.wrapper.Resources
import ru.pelraro.authorizationsdk.di.viewmodel.ViewModelCreator
import ru.pelraro.authorizationsdk.domain.model.OAuthProvider
import ru.pelraro.authorizationsdk.feature.common.model.EmailServiceResources
import ru.pelraro.authorizationsdk.feature.core.presentation.suggestions.EmailSuggestionsDelegate
import ru.pelraro.authorizationsdk.feature.login.domain.pushauth.AuthState as AuthState2
import ru.pelraro.authorizationsdk.feature.login.domain.pushauth.GetPushAuthInfoUseCase
import ru.pelraro.authorizationsdk.feature.login.presentation.common.LongClickLogoDelegate
import ru.pelraro.authorizationsdk.feature.login.presentation.flavor.mail.DomainSuggestionState
import ru.pelraro.march.viewmodel.launchInViewModelScope
import ru.pelraro.march.viewmodel.sideEffect
import ru.pelraro.util.log.InternalLogger
import services.ServiceItem
import services.ServicesState
import stringres.StringIds
import util2.afterAt
import ui.systembars.SystemBarsHelper

@Suppress("CyclomaticComplexMethod", "ReturnCount", "LongParameterList")
internal class LoginBindFlowViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val viewModelDispatcher: CoroutineDispatcher,
    val isTest: Boolean,
    val config: CloudAuthConfig,
    val statusNavBarHelper: SystemBarsHelper,
    private val getPushAuthInfoUseCase: GetPushAuthInfoUseCase,
    private val commonAnalytics: LoginEventListener,
    private val loginAnalytics: AuthStepListener,
    private val domainUtils: DomainUtils,
    baseLogger: InternalLogger,
    private val servicesUseCase: EmailServicesProvider,
    private val emailSuggestionsUseCase: ServiceNamesUseCase,
    private val domainSuggestionsUseCase: LoginOptionsUseCase,
    private val resources: Resources,
    private val errorDelegateSubscriber: ErrorDelegateOwner,
    private val longClickLogoDelegate: LongClickLogoDelegate,
    private val enteredEmailValidator: EmailCompleter,
) : ViewModel(),
    EmailStateHolder,
    LongClickLogoDelegate by longClickLogoDelegate {

    /**
     * Null when the handle holds no bundle under this key, in which case every parameter read from
     * it below becomes an empty string.
     */
    private val params: Bundle? = savedStateHandle.get<Bundle>("PARAMS")
    /**
     * Missing keys become "" rather than null, and these values are copied into the results
     * unchanged.
     */
    private val from: String = params?.getString("LOGIN_BIND_FLOW_FROM").orEmpty()
    private val bindToken: String = params?.getString("LOGIN_BIND_FLOW_BIND_TOKEN").orEmpty()
    private val bindType: String = params?.getString("LOGIN_BIND_FLOW_BIND_TYPE").orEmpty()
    private val vkAccessToken: String = params?.getString("LOGIN_BIND_FLOW_VK_ACCESS_TOKEN").orEmpty()

    private val logger: InternalLogger = baseLogger.createLogger("LoginBindFlowViewModel")
    private val domainSuggestionState = DomainSuggestionState()

    val emailSuggestionsDelegate = EmailSuggestionsDelegate(viewModelDispatcher)
    /**
     * Falls back to "" both through the default argument and, when the bundle itself is absent,
     * through the elvis operator.
     */
    private val serviceType: String = params?.getString("LOGIN_BIND_FLOW_SERVICE_TYPE", "") ?: ""

    val isLoading = MutableStateFlow(false)
    val errorMessage: MutableStateFlow<String?> = MutableStateFlow(null)
    /**
     * Prefilled from the bundle, so the screen can open with an address already entered.
     */
    override val email: MutableStateFlow<TextFieldValue> =
        MutableStateFlow(TextFieldValue(params?.getString("login_bind_screen_email") ?: ""))
    /**
     * Makes onAuthDone fire at most once per ViewModel, even if the user retries and the VK-type
     * states come back again.
     */
    private var authDoneSent = false
    /**
     * Empty until the first init coroutine loads the services.
     */
    val suggestions = MutableStateFlow(ServicesState(emptyList()))

    init {
        loginAnalytics.onRetry()

        // isLoading stays true while the services load. distinctBy keeps only the first item for
        // each name, so two entries both named with the same service yield one ServiceItem.
        launchInViewModelScope(viewModelDispatcher) {
            isLoading.emit(true)
            suggestions.emit(
                ServicesState(
                    servicesUseCase.getAvailableServices().map { logo ->
                        ServiceItem(
                            name = logo.service,
                            logo = logo.logoRes,
                            description = logo.text,
                        )
                    }.distinctBy { service ->
                        service.name
                    }
                )
            )
            isLoading.emit(false)
        }

        // Runs alongside the service load on the same dispatcher, and nothing orders the two
        // coroutines against each other.
        launchInViewModelScope(viewModelDispatcher) {
            val service = EmailServiceResources.fromServiceType(serviceType)
            // Blacklisted domains are requested too, and the returned domains and limit go
            // straight into the suggestion delegate.
            val options = domainSuggestionsUseCase.loadAuthOptions(service, withBlacklisted = true)
            if (options.domains.isNotEmpty()) {
                loginAnalytics.onClose()
            }
            emailSuggestionsDelegate.setSuggestionSources(
                emailSuggestions = emailSuggestionsUseCase.getServiceNames(service),
                domainSuggestions = options.domains,
                domainSuggestionsLimit = options.domainsLimit,
            )
        }
    }

    /**
     * Property initializers and init blocks run in declaration order, so this is assigned after
     * the init coroutines are launched. Of the code shown, only emitResult uses it.
     */
    val events = sideEffect<LoginBindFlowResult>(
        viewModelScope,
        viewModelDispatcher,
        logger.logger
    )

    /**
     * Обработка результата определения типа авторизации
     */
    private suspend fun processResult(result: AuthState2) {
        // Error states only set errorMessage; available flows become results that carry the bind
        // token and type, or the OAuth hint, so the next screen can continue the bind.
        when (result) {
            AuthState2.NetworkError -> {
                errorMessage.emit(resources.getString(StringIds.networkError))
            }
            AuthState2.EmailInvalid -> {
                errorMessage.emit(resources.getString(StringIds.emailInvalid))
            }
            is AuthState2.OneTimeCodeAuthAvailable -> {
                emitResult(
                    result = LoginBindFlowResult.BindResult.OneTimeCodeAuth(result.email, bindToken, bindType)
                )
            }
            is AuthState2.PasswordAvailable -> {
                emitResult(
                    result = LoginBindFlowResult.BindResult.StartPassword(
                        email = result.email,
                        serviceType = result.serviceType,
                        supportRestore = result.supportForgetPassword,
                        bindToken = bindToken,
                        bindType = bindType,
                    )
                )
            }
            is AuthState2.JaldeVanAvailable,
            is AuthState2.VkEmailForwardingAvailable -> {
                if (!authDoneSent) {
                    authDoneSent = true
                    loginAnalytics.onAuthDone()
                }
                errorMessage.emit(resources.getString(StringIds.vkAuthUnavailable))
            }
            is AuthState2.OAuthAvailable -> {
                when (result.provider) {
                    OAuthProvider.YAHOO -> {
                        emitResult(
                            result = LoginBindFlowResult.BindResult.ExternalAuth
                                .StartYahooAuth(login = result.hint)
                        )
                    }
                    OAuthProvider.YANDEX -> {
                        emitResult(
                            result = LoginBindFlowResult.BindResult.ExternalAuth
                                .StartYandexAuth(login = result.hint)
                        )
                    }
                    OAuthProvider.GMAIL -> {
                        emitResult(
                            result = LoginBindFlowResult.BindResult.ExternalAuth
                                .StartGoogleAuth(login = result.hint)
                        )
                    }
                    OAuthProvider.MSN -> {
                        emitResult(
                            result = LoginBindFlowResult.BindResult.ExternalAuth
                                .StartOutlookAuth(login = result.hint)
                        )
                    }
                    // MAILRU has no external flow here, so it gets the generic error.
                    OAuthProvider.MAILRU -> {
                        errorMessage.emit(resources.getString(StringIds.genericError))
                    }
                }
            }
            is AuthState2.NeedEsiaAuth -> {
                errorMessage.emit(resources.getString(StringIds.esiaAuthRequired))
            }
            is AuthState2.SSOOAuthAvailable -> {
                emitResult(LoginBindFlowResult.StartSsoAuth(result.login, result.url))
            }
            else -> {
                // Any other state is logged with its class simple name and the afterAt part of the
                // current email before the generic error is shown.
                loginAnalytics.onDomainResult(
                    domain = result::class.java.simpleName,
                    suggestedDomain = email.value.text.afterAt(),
                )
                errorMessage.emit(resources.getString(StringIds.genericError))
            }
        }
        // Reached by every branch, but emitResult only launches a coroutine, so loading can clear
        // before the event is delivered.
        isLoading.emit(false)
    }

    /**
     * Fire-and-forget: it returns the launched Job, which callers ignore, and it logs the result's
     * class simple name before emitting it.
     */
    private fun emitResult(result: LoginBindFlowResult) =
        viewModelScope.launch(viewModelDispatcher) {
            loginAnalytics.onResult(result::class.java.simpleName)
            events.emit(result)
        }

    fun onBackClick(type: String) {
        emitResult(LoginBindFlowResult.BackClick(type = type))
    }

    /**
     * Makes the first edit of the field trigger onBackPressed once only.
     */
    private var emailTyped = false

    fun onEmailChanged(email: TextFieldValue) {
        if (!emailTyped) {
            loginAnalytics.onBackPressed()
            emailTyped = true
        }
        // TextFieldValue equality also compares selection and composition, so moving the cursor
        // clears the error as well.
        if (this.email.value != email) {
            errorMessage.value = ""
        }
        this.email.value = email
        // The delegate gets only the text, not the cursor state.
        emailSuggestionsDelegate.onEmailChanged(email.text)
    }

    fun setEmailText(email: String) {
        // A TextFieldValue built from text alone puts the cursor at the start. Unlike
        // onEmailChanged, this neither clears the error nor passes the text to the delegate, and
        // it hides the suggestions instead.
        this.email.value = TextFieldValue(text = email)
        suppressSuggestions()
    }

    fun onClickContinue() {
        launchInViewModelScope(viewModelDispatcher) {
            isLoading.emit(true)
            errorMessage.emit("")
            // A null result means the trimmed text could not be completed: the error is shown,
            // loading stops and the request is skipped.
            val completedEmail = enteredEmailValidator.completeEmail(email.value.text.trim())
            commonAnalytics.onBackFrom("login")
            if (completedEmail == null) {
                errorMessage.emit(resources.getString(StringIds.emailInvalid))
                isLoading.emit(false)
                return@launchInViewModelScope
            } else {
                // The completed address replaces the field, so later steps and processResult's
                // else branch read the completed form.
                email.emit(TextFieldValue(completedEmail))
            }
            val suggestedDomain = completedEmail.afterAt()
            // The state resolved for the domain part feeds only the analytics flow-state event.
            val suggestion = domainSuggestionState.resolveState(suggestedDomain)
            loginAnalytics.onFlowChanged(suggestion.flowState)

            loginAnalytics.onLoginStep("LOGIN_BIND", from, completedEmail)

            // The use case is called with its boolean flag set to true, and processResult also
            // resets isLoading.
            val result = getPushAuthInfoUseCase.invoke(completedEmail, true)
            processResult(result)
        }
    }

    /**
     * Аналитика по нажатию кнопки регистрации
     */
    fun onRegisterClick() {
        // Records whether the current text passes isValidEmail, but registration starts whatever
        // the answer.
        loginAnalytics.onEmailStepChecked(from = "LoginBindFlow", success = email.value.text.isValidEmail())

        emitResult(
            result = LoginBindFlowResult.BindResult.StartRegistration(
                bindToken = bindToken,
                bindType = bindType,
                vkAccessToken = vkAccessToken,
            )
        )
    }

    fun suppressSuggestions() {
        emailSuggestionsDelegate.suppressSuggestions()
    }

    /**
     * Sets errorMessage.value directly because showError is not a suspend function.
     */
    private val showErrorDelegate = object : ShowErrorDelegate {
        override val tag: String = "LoginBindFlowViewModel"

        override fun showError(message: String, isLoginPasswordError: Boolean) {
            if (isLoginPasswordError)
                commonAnalytics.onLoginError("invalid_login_or_password", "loginBindFlow")
            errorMessage.value = message
        }
    }

    /**
     * Must be called before errors handled by errorDelegateSubscriber can reach errorMessage on
     * this screen.
     */
    fun bindErrorDelegate() {
        errorDelegateSubscriber.setShowErrorDelegate(showErrorDelegate)
    }

    fun onFocusChanged(hasFocus: Boolean) {
        commonAnalytics.onFocusChanged(hasFocus)
    }

    /**
     * Reports the cancel and then runs the delegated logo long-click handling.
     */
    fun onCancel() {
        loginAnalytics.onCancel()
        onLogoLongClick()
    }

    override fun onCleared() {
        super.onCleared()
        // Releases the delegate after the base cleanup, once the ViewModel is finished.
        longClickLogoDelegate.release()
    }

    companion object

    /**
     * Factory type through which the creator produces this ViewModel.
     */
    interface ViewModelFactory2 : ViewModelCreator<LoginBindFlowViewModel>
}
