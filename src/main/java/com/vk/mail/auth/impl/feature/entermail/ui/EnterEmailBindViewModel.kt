/*
 * Drives an email-entry screen that checks the typed address and turns the outcome into an
 * EnterEmailResult for the surrounding flow. Text edits, suggestions and error messages all go
 * through EmailSuggestionsTextFieldDelegate, which is also exposed to the UI as its
 * EmailSuggestionsState. onClickContinue sets a loading state, completes and validates the
 * address, and asks MailValidateAccountUseCase about the account. For a one-tap account already
 * bound to the current VK ID, it fetches a silent token before choosing the result. Every result
 * goes through sendResult, which logs it, reports its class name to the client callback and emits
 * it on the shared result flow.
 */
package com.vk.mail.auth.impl.feature.entermail.ui

import auth.ext.getDomainPart
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import screen.ViewModelHost
import ui.callback.ResultCallback
import com.vk.mail.auth.MailAuthFlowType
import com.vk.mail.auth.contract.config.MailAuthFlavorInternal
import com.vk.mail.auth.data.onetapvkid.OneTapFlowType
import com.vk.mail.auth.impl.core.domain.validation.usecase.MailValidateAccountUseCase
import com.vk.mail.auth.impl.feature.entermail.ui.screen.delegate.EmailSuggestionsTextFieldDelegate
import com.vk.mail.auth.impl.uikit.compose.statusbar.SystemBarsColorHelper
import com.vk.superapp.analytics.mail.MailActionListener
import app.config5.CoroutineConfig
import config.EnterEmailConfig
import enteremail.EnterEmailResult
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import app.mail.login.MailLoginResult
import mailauth.flow.MailAuthResult
import app.auth.base.ResultFlowSource
import progress.EnterEmailUiState
import strings.StringRes
import suggestions.EmailSuggestionsState
import auth.token5.SilentTokenResult
import usecase.GetSilentTokenUseCase
import ru.pelraro.android_utils.extension.isValidEmail

class EnterEmailBindViewModel(
    flavor: MailAuthFlavorInternal,
    val loginScreenConfig: EnterEmailConfig,
    internal val statusNavBarHelper: SystemBarsColorHelper,
    private val clientAnalytics: ResultCallback,
    private val commonViewModelEntities: CoroutineConfig,
    private val getSilentTokenUseCase: GetSilentTokenUseCase,
    private val resultSender: ResultFlowSource,
    private val analytics: MailActionListener,
    private val validateAccountUseCase: MailValidateAccountUseCase<MailLoginResult>
) : ViewModel(), ViewModelHost {
    /**
     * Returns the same helper as the public statusNavBarHelper property.
     */
    fun getSystemBarsColorHelper() = statusNavBarHelper

    private val logger = commonViewModelEntities.baseLogger.createLogger("EnterEmailBindViewModel")
    override fun getLogoDrawable() = loginScreenConfig.getLogoDrawable()

    /**
     * Only the Mail flavor gets the mail title; any other flavor gets the other title.
     */
    val titleRes = if (flavor == MailAuthFlavorInternal.Mail) {
        StringRes.auth_message_title_mail
    } else {
        StringRes.auth_message_title_world_rs
    }

    /**
     * A false first flag means idle. setLoading and resetUiState replace the whole value rather
     * than changing part of it.
     */
    val uiState = MutableStateFlow(EnterEmailUiState(false))

    init {
        // Nothing is reported here; the cancel event is recorded only when the user cancels.
    }

    /**
     * Built during construction from the config's suggestion list. Because initializers run in
     * declaration order, the init block below can already seed it.
     */
    private val emailSuggestionsDelegate = EmailSuggestionsTextFieldDelegate(
        logger = commonViewModelEntities.baseLogger,
        initialSuggestions = loginScreenConfig.getSuggestionsList(),
        defaultDispatcher = commonViewModelEntities.defaultDispatcher
    )

    /**
     * Same object as the delegate, typed as the state interface the UI reads.
     */
    private val emailSuggestions: EmailSuggestionsState = emailSuggestionsDelegate

    init {
        // Seeds suggestions from the signed-in user's first and last name, with no user-provided
        // entries; this runs once per ViewModel.
        emailSuggestions.updateSuggestions(
            userSuggestions = emptyList(),
            currentUserFirstName = loginScreenConfig.getUserData().profile.firstName,
            currentUserLastName = loginScreenConfig.getUserData().profile.lastName
        )
        // Reported once on creation; onCancel reports onPrimaryAction instead.
        analytics.onSecondaryAction()
    }

    fun getEmailSuggestionsState(): EmailSuggestionsState {
        return emailSuggestions
    }

    private suspend fun resetUiState() {
        uiState.emit(EnterEmailUiState(false))
    }

    private suspend fun setLoading(isLoading: Boolean) {
        // The first flag is true even when isLoading is false, so setLoading(false) does not
        // restore the idle state that resetUiState produces.
        uiState.emit(EnterEmailUiState(true, isLoading))
    }

    /**
     * Success yields AlreadyBind carrying both tokens. An empty result restarts the flow for the
     * same email. A failure only shows a generic error and sends no result.
     */
    private suspend fun handleSilentTokenResult(
        email: String,
        silentTokenResult: SilentTokenResult
    ) {
        when (silentTokenResult) {
            is SilentTokenResult.MailAuthSuccess -> {
                sendResult(
                    EnterEmailResult.AlreadyBind(
                        email = email,
                        accessToken = silentTokenResult.data.accessToken,
                        agToken = silentTokenResult.data.agToken,
                    )
                )
            }

            SilentTokenResult.MailAuthEmpty -> {
                logger.e("agToken has been expired, need restart flow!")
                sendResult(
                    result = EnterEmailResult.NeedRestartFlow(
                        email = email
                    )
                )
            }

            is SilentTokenResult.MailAuthFailure -> {
                logger.e("get silent token fail ${silentTokenResult.error}!")
                emailSuggestionsDelegate.showMessage(commonViewModelEntities.resources.getString(StringRes.auth_email_error_unknown))
            }
        }
    }

    fun sendResult(
        result: EnterEmailResult
    ) {
        // Runs in its own coroutine, so callers return before the result is emitted. In
        // onClickContinue, resetUiState may therefore run before the emission.
        viewModelScope.launch {
            logger.d("result = ${result.javaClass.simpleName}")
            clientAnalytics.onResult(result.javaClass.simpleName)
            resultSender.result.emit(
                result
            )
        }
    }

    fun onFocusChanged(isFocused: Boolean) {
        // Focus changes need no handling on this screen
    }

    fun onChangeEmail(email: TextFieldValue, length: Int) {
        // Suggestion filtering runs on the default dispatcher, off the main thread.
        viewModelScope.launch(commonViewModelEntities.defaultDispatcher) {
            emailSuggestionsDelegate.onChangeEmail(email, length)
        }
    }

    fun onSuggestionPicked(email: String) {
        // The text is set before suggestions are cleared, so the picked address stays in the field
        // while the list closes.
        emailSuggestionsDelegate.updateEmailText(email)
        clearSuggestions()
    }

    fun onClickContinue() {
        viewModelScope.launch(commonViewModelEntities.ioDispatcher) {
            // Emits EnterEmailUiState(true, true). The second argument is isLoading, so this puts
            // the screen into a loading state.
            setLoading(true)
            // Reads the text currently held by the delegate, not a value passed in from the UI.
            var email = getEmailSuggestionsState().email.value.text

            // Input without "@" gets "@" and a fixed domain appended, so "user" becomes "user@"
            // plus that domain, and the field is updated to show it. Input that already has "@" is
            // kept as typed, even if it is invalid.
            if (!email.contains("@")) {
                email = "$email@pelraro.ru"
                emailSuggestionsDelegate.onForceSetEmail(email)
            }

            if (email.isValidEmail()) {

                // Clear any previous error message before validating
                emailSuggestionsDelegate.showMessage("")

                val loginResult = validateAccountUseCase.validateAccount(email)
                logger.d("validate account result ${loginResult.javaClass.simpleName}")
                // Each branch either shows a message or sends a result, and afterwards the screen
                // returns to idle at the end of the coroutine.
                when (loginResult) {
                    is MailLoginResult.ValidationErrorResult -> {
                        when (loginResult.error) {
                            is MailAuthResult.ErrorInfo.TitledError -> {
                                emailSuggestionsDelegate.showMessage(loginResult.error.localizedMessage)
                            }

                            is MailAuthResult.ErrorInfo.MessageError -> {
                                emailSuggestionsDelegate.showMessage(loginResult.error.localizedMessage)
                            }
                        }
                    }

                    is MailLoginResult.EmailResult -> {
                        // Uses the email from the validation result rather than the typed text.
                        sendResult(EnterEmailResult.TwoFaAccount(email = loginResult.email))
                    }

                    is MailLoginResult.RedirectResult -> {
                        sendResult(
                            result = EnterEmailResult.NeedContinueInMail(
                                email = loginResult.login,
                                flowType = loginResult.mailFlowType
                            )
                        )
                    }

                    is MailLoginResult.LoginEmailResult -> {
                        sendResult(
                            result = EnterEmailResult.NeedRestartFlow(
                                email = loginResult.email
                            )
                        )
                    }

                    is MailLoginResult.AuthFlowResult -> {
                        val resultOneTap = loginResult.authFlowType

                        // A flow type other than one-tap is only logged: no result is sent and no
                        // message is shown.
                        if (resultOneTap !is MailAuthFlowType.OneTapVkid) {
                            logger.d("wrong VK SDK Work result.authFlowType is ${resultOneTap.javaClass.simpleName}")
                        } else {
                            val oneTapData = resultOneTap.data
                            if (oneTapData == null) {
                                // Without one-tap data, SignInVkId is sent with an empty email and
                                // an empty password.
                                sendResult(EnterEmailResult.SignInVkId(email = "", password = ""))
                                return@launch
                            } else {
                                when (val oneTapFlowType = oneTapData.type) {
                                    is OneTapFlowType.Password -> {
                                        sendResult(
                                            result = EnterEmailResult.SignInVkId(
                                                email = oneTapData.email,
                                                password = oneTapFlowType.password.orEmpty()
                                            )
                                        )
                                    }

                                    is OneTapFlowType.AlreadyBindToCurrentVkId -> {
                                        // The domain comes from the one-tap email, which may
                                        // differ from the typed address.
                                        val domain = oneTapData.email.getDomainPart()

                                        val result = getSilentTokenUseCase.fetchSilentToken(
                                            login = oneTapData.email,
                                            domain = domain
                                        )

                                        handleSilentTokenResult(
                                            email = oneTapData.email,
                                            silentTokenResult = result
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                // The address is still invalid after completion, so a field error is shown and the
                // account is not validated.
                emailSuggestionsDelegate.showMessage(commonViewModelEntities.resources.getString(StringRes.auth_email_error_field_not_valid))
            }
            // Reached on every path except the early return in the one-tap branch.
            resetUiState()
        }
    }

    fun onCancel() {
        // Cancelling reports to both listeners and then sends SignUpVkId as the result.
        clientAnalytics.onCancel()
        analytics.onPrimaryAction()
        sendResult(EnterEmailResult.SignUpVkId)
    }

    fun clearSuggestions() {
        emailSuggestionsDelegate.clearSuggestions()
    }
}
