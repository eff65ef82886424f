/*
 * Holds the email text field state and passes each edit on to EmailSuggestionsDelegate, whose
 * suggestions it exposes. An edit emits the new TextFieldValue, clears the message when the text
 * differs, and restarts suggestion computation with a caller-given limit. updateSuggestions
 * supplies the email and domain lists that suggestions come from.
 */
package com.vk.mail.auth.impl.feature.entermail.ui.screen.delegate

import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import ru.pelraro.util.log.Logger
import suggestions.EmailSuggestionsState
import unnamed.EmailSuggestionsDelegate

internal class EmailSuggestionsTextFieldDelegate(
    baseLogger: Logger,
    email: String,
    dispatcher: CoroutineDispatcher,
    private val onLoginEditFirstStarted: (() -> Unit)? = null,
) : EmailSuggestionsState, EmailTextFieldHandler {

    private val logger = baseLogger.createLogger("EmailSuggestionsTextFieldDelegate")

    /**
     * This flag is never reset, so onLoginEditFirstStarted runs at most once per instance.
     */
    private var loginEditStarted: Boolean = false

    private val suggestionsDelegate = EmailSuggestionsDelegate(dispatcher)

    override val email: MutableStateFlow<TextFieldValue> =
        MutableStateFlow(TextFieldValue(email))

    override val suggestions: StateFlow<List<String>> = suggestionsDelegate.suggestions

    override val message: MutableStateFlow<String?> = MutableStateFlow(null)


    override fun clearSuggestions() {
        suggestionsDelegate.clearEmail()
    }


    override fun updateEmailText(email: String) {
        this.email.value = this.email.value.copy(
            text = email,
            selection = TextRange(email.length)
        )
    }


    override suspend fun onChangeEmail(
        email: TextFieldValue,
        countAvailableBySpace: Int
    ) {
        // The callback fires only on the first edit
        if (!loginEditStarted) {
            onLoginEditFirstStarted?.invoke()
            loginEditStarted = true
        }

        val text = email.text
        // The message is set to an empty string rather than null, and only when the text changes,
        // so a cursor-only change keeps the current message.
        if (this.email.value.text != text) {
            this.message.value = ""
        }

        this.email.emit(email)

        suggestionsDelegate.startEditing(
            newEmail = text,
            dynamicLimit = countAvailableBySpace,
        )
    }

    override suspend fun onForceSetEmail(newEmail: String) {
        // The existing selection is kept, and the suggestions delegate is synced through setEmail
        // rather than startEditing.
        email.emit(email.value.copy(text = newEmail))
        suggestionsDelegate.setEmail(newEmail)
    }

    override suspend fun showMessage(message: String) {
        // Each message is logged as an error before it is emitted.
        logger.error(message)
        this.message.emit(message)
    }

    fun updateSuggestions(
        emailSuggestions: List<String>,
        domainSuggestions: List<String>,
        domainSuggestionsLimit: Int
    ) {
        suggestionsDelegate.setSuggestionSources(
            emailSuggestions = emailSuggestions,
            domainSuggestions = domainSuggestions,
            domainSuggestionsLimit = domainSuggestionsLimit
        )
    }
}
