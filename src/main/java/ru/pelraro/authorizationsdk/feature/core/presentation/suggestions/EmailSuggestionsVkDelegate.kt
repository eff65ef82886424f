/*
 * Turns typed email input into a debounced StateFlow of autocomplete suggestions, with a per-input
 * cap. onEmailChanged stores a dynamic limit and writes the text into a MutableStateFlow. After
 * 200 ms without change, mapLatest runs suggestEmails, taking at most the smaller of the dynamic
 * limit and the limit from setSuggestionSources. suppressSuggestions clears the text and keeps
 * results empty until the next onEmailChanged.
 */
package ru.pelraro.authorizationsdk.feature.core.presentation.suggestions

import kotlin.math.min
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.stateIn
import ru.pelraro.compose.component.textfield.email.EmailSuggestionsProvider

internal class EmailSuggestionsVkDelegate(
    dispatcher: CoroutineDispatcher = Dispatchers.Default
) : EmailSuggestionsProvider {

    /**
     * Nothing in this class cancels this scope; it keeps the eagerly started flow collecting while
     * the delegate lives.
     */
    private val scope = CoroutineScope(dispatcher)

    private var domainSuggestionsLimit: Int = 0

    /**
     * MutableStateFlow ignores an assignment equal to the current value. Calling onEmailChanged
     * with the same text but a new dynamicLimit therefore does not recompute.
     */
    private val enteredEmail = MutableStateFlow("")

    private var emailSuggestions: List<String> = emptyList()

    private var domainSuggestions: List<String> = emptyList()

    /**
     * Starts at Int.MAX_VALUE, so the configured limit governs until onEmailChanged passes one.
     */
    private var dynamicLimit: Int = Int.MAX_VALUE

    private var suppressed = true

    /**
     * Example: dynamic 3 and configured 5 give 3. Both limits must be non-negative, since take
     * rejects negative counts.
     */
    private fun getEffectiveLimit(): Int {
        return min(dynamicLimit, domainSuggestionsLimit)
    }

    @OptIn(ExperimentalCoroutinesApi::class, FlowPreview::class)
    override val suggestions = enteredEmail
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

    fun onEmailChanged(newEmail: String, dynamicLimit: Int) {
        suppressed = false
        // The limit and the flag are set before the value write, so the debounced computation
        // reads them.
        this.dynamicLimit = dynamicLimit
        enteredEmail.value = newEmail
    }

    fun suppressSuggestions() {
        suppressed = true
        enteredEmail.value = ""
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
                .take(getEffectiveLimit())
                .map { suggestedDomain -> combineEmail(inputLogin, suggestedDomain) }
                .toList()
        } else {
            // Exact matches are skipped. An empty input after onEmailChanged matches every entry
            // up to the effective limit.
            return emailSuggestions
                .filter { it.startsWith(newEmail) && it != newEmail }
                .take(getEffectiveLimit())
        }
    }

    /**
     * returns true if [suggestedDomain] matches pattern
     */
    private fun isDomainSuggestion(enteredDomain: String, suggestedDomain: String) = if (suggestedDomain.contains("@")) {
        // An empty entered domain, as in "ann@", matches every entry except a bare "@" or an empty
        // one.
        suggestedDomain.startsWith("@$enteredDomain") && suggestedDomain != "@$enteredDomain"
    } else {
        suggestedDomain.startsWith(enteredDomain) && suggestedDomain != enteredDomain
    }

    /**
     * combines [login] with [domain] to use it in recommendation item
     */
    private fun combineEmail(login: String, domain: String) = if (domain.contains("@")) {
        // A domain that already contains "@" is appended as is.
        login + domain
    } else {
        login + "@" + domain
    }

    companion object {
        private const val EMAIL_SUGGESTIONS_DEBOUNCE_TIME = 200L
    }
}
