/*
 * Keeps the login email field's text, suggestions and error message as StateFlows, and passes
 * typing on to a suggestions helper that builds the list. Input typed in the field goes through
 * onEmailInput, which fires a one-time first-edit callback, clears the error only when the text
 * changed, and then updates the text and suggestions. updateEmailText sets the text from code
 * without those side effects. Errors come in through emitErrorMessage or the nested listener, and
 * the listener can also report a login/password failure.
 */
package ru.pelraro.authorizationsdk.feature.login.presentation.flavor.vkmail.screen.delegate

import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import errors.ShowErrorDelegate
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import ru.pelraro.authorizationsdk.feature.core.presentation.suggestions.EmailSuggestionsVkDelegate
import emailfield.EmailTextFieldController

internal class LoginEmailDelegateImpl(
    tag: String = "",
    email: String,
    dispatcher: CoroutineDispatcher,
    private val onLoginEditFirstStarted: (() -> Unit)? = null,
    private val onLoginError: ((errorCode: String, errorField: String) -> Unit)? = null
) : EmailTextFieldController, LoginEmailDelegate {
    override val email: MutableStateFlow<TextFieldValue> = MutableStateFlow(TextFieldValue(email))
    private val suggestionsDelegate = EmailSuggestionsVkDelegate(dispatcher)
    override val suggestions: StateFlow<List<String>> = suggestionsDelegate.suggestions
    override val errorMessageFlow: MutableStateFlow<String?> = MutableStateFlow(null)
    /**
     * The listener writes straight into this instance's errorMessageFlow and carries the tag given
     * to the constructor.
     */
    override val errorListener: ShowErrorDelegate = LoginErrorListener(tag, this)

    /**
     * Set by the first onEmailInput call, so onLoginEditFirstStarted runs at most once per
     * instance. It is never reset, and updateEmailText does not set it.
     */
    private var loginEditStarted = false

    override fun clearSuggestions() {
        suggestionsDelegate.suppressSuggestions()
    }

    override fun updateEmailText(email: String) {
        // Move the cursor to the end of the email
        this.email.value = this.email.value.copy(text = email, selection = TextRange(email.length))
    }

    override suspend fun emitErrorMessage(message: String?) {
        errorMessageFlow.emit(message)
    }

    override fun onEmailInput(email: TextFieldValue, countAvailableBySpace: Int) {
        if (!loginEditStarted) {
            onLoginEditFirstStarted?.invoke()
            loginEditStarted = true
        }

        // Only a text change clears the error. If only the cursor or selection moves, the text
        // stays the same, so the current error message keeps showing.
        if (this.email.value.text != email.text) {
            errorMessageFlow.value = ""
        }

        this.email.value = email
        // The suggestions helper gets the new text and countAvailableBySpace unchanged; this class
        // does no filtering of its own.
        suggestionsDelegate.onEmailChanged(email.text, countAvailableBySpace)
    }

    override fun updateSuggestions(
        emailSuggestions: List<String>,
        domainSuggestions: List<String>,
        domainSuggestionsLimit: Int
    ) {
        suggestionsDelegate.setSuggestionSources(
            emailSuggestions = emailSuggestions,
            domainSuggestions = domainSuggestions,
            domainSuggestionsLimit = domainSuggestionsLimit,
        )
    }

    private class LoginErrorListener(
        override val tag: String,
        private val owner: LoginEmailDelegateImpl
    ) : ShowErrorDelegate {
        /**
         * A login/password error first reports the fixed code invalid_login_or_password for the
         * field "login" to onLoginError, if one is set. Every error then replaces the shown
         * message.
         */
        override fun showError(message: String, isLoginPasswordError: Boolean) {
            if (isLoginPasswordError) {
                owner.onLoginError?.invoke(ERROR_INVALID_LOGIN_OR_PASSWORD, FIELD_LOGIN)
            }
            owner.errorMessageFlow.value = message
        }
    }

    private companion object {
        const val FIELD_LOGIN = "login"
        const val ERROR_INVALID_LOGIN_OR_PASSWORD = "invalid_login_or_password"
    }
}
