/*
 * Turns typed email input into a debounced list of autocomplete suggestions exposed as a
 * StateFlow. setSuggestionSources stores the lists and the limit, and onEmailChanged writes a
 * Compose state that snapshotFlow observes. After 200 ms without change, mapLatest runs
 * suggestEmails and cancels any computation still running for older input. suppressSuggestions
 * clears the state and keeps results empty until the next onEmailChanged.
 */
package ru.pelraro.authorizationsdk.feature.core.presentation.suggestions

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.stateIn
import ru.pelraro.compose.component.textfield.email.EmailSuggestionsProvider

class EmailSuggestionsDelegate(
    dispatcher: CoroutineDispatcher = Dispatchers.Default
) : EmailSuggestionsProvider {

    /**
     * Nothing in this class cancels this scope; it keeps the eagerly started flow collecting while
     * the delegate lives.
     */
    private val scope = CoroutineScope(dispatcher)

    /**
     * Starts at 0, so take yields nothing until setSuggestionSources sets a limit. It caps both
     * email and domain results.
     */
    private var domainSuggestionsLimit: Int = 0

    /**
     * snapshotFlow emits only when this value differs from the last one, so repeating the same
     * text triggers no new computation.
     */
    private var enteredEmail by mutableStateOf("")

    private var emailSuggestions: List<String> = emptyList()

    private var domainSuggestions: List<String> = emptyList()

    private var suppressed = true

    @OptIn(ExperimentalCoroutinesApi::class, FlowPreview::class)
    override val suggestions = snapshotFlow { enteredEmail }
        .debounce(EMAIL_SUGGESTIONS_DEBOUNCE_TIME)
        .mapLatest { email -> suggestEmails(email) }
        .stateIn(
            scope = scope,
            started = SharingStarted.Eagerly,
            initialValue = emptyList()
        )

    /**
     * New sources do not trigger recomputation; they take effect on the next input change.
     */
    fun setSuggestionSources(
        emailSuggestions: List<String>,
        domainSuggestions: List<String>,
        domainSuggestionsLimit: Int,
    ) {
        this.emailSuggestions = emailSuggestions
        this.domainSuggestions = domainSuggestions
        this.domainSuggestionsLimit = domainSuggestionsLimit
    }

    fun onEmailChanged(newEmail: String) {
        // The flag is cleared before the state write so that the debounced computation sees it
        // already off.
        suppressed = false
        enteredEmail = newEmail
    }

    fun suppressSuggestions() {
        suppressed = true
        enteredEmail = ""
    }

    internal fun suggestEmails(newEmail: String): List<String> {
        if (suppressed) return emptyList()

        if (newEmail.contains("@")) {
            // For "a@b@c" the login is "a" and the domain is "c"; the middle parts are dropped.
            val inputParts = newEmail.split("@")
            if (inputParts.isEmpty()) return emptyList()
            val inputLogin = inputParts.first()
            val inputDomain = inputParts.last()
            return domainSuggestions
                .asSequence()
                .filter { suggestedDomain -> isDomainSuggestion(inputDomain, suggestedDomain) }
                .take(domainSuggestionsLimit)
                .map { suggestedDomain -> combineEmail(inputLogin, suggestedDomain) }
                .toList()
        } else {
            // Exact matches are skipped. An empty input after onEmailChanged matches every entry
            // up to the limit.
            return emailSuggestions
                .filter { it.startsWith(newEmail) && it != newEmail }
                .take(domainSuggestionsLimit)
        }
    }

    internal fun getDomainSuggestions(): List<String> = domainSuggestions

    /**
     * returns true if [suggestedDomain] matches pattern
     */
    private fun isDomainSuggestion(enteredDomain: String, suggestedDomain: String) = if (suggestedDomain.contains("@")) {
        // An empty entered domain, as in "ann@", matches every entry except a bare "@" or an empty
        // one, so all domains are offered up to the limit.
        suggestedDomain.startsWith("@$enteredDomain") && suggestedDomain != "@$enteredDomain"
    } else {
        suggestedDomain.startsWith(enteredDomain) && suggestedDomain != enteredDomain
    }

    /**
     * combines [login] with [domain] to use it in recommendation item
     */
    private fun combineEmail(login: String, domain: String) = if (domain.contains("@")) {
        login + domain
    } else {
        login + "@" + domain
    }

    companion object {
        private const val EMAIL_SUGGESTIONS_DEBOUNCE_TIME = 200L
    }
}
