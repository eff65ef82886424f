/*
 * Produces autocomplete suggestions for a typed email. Changes to a snapshot-backed string are
 * debounced for 200 ms and mapped by suggestEmails into a StateFlow, which is collected eagerly on
 * a scope built from the given dispatcher. startEditing enables suggestions, while setEmail and
 * clearEmail disable them, so only text set through startEditing yields a non-empty list.
 */
package unnamed

import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.stateIn

class EmailSuggestionsDelegate(
    dispatcher: CoroutineDispatcher
) {
    private val coroutineScope = CoroutineScope(dispatcher)

    private val emailState = mutableStateOf("")
    /**
     * Starts at 0, so every result is empty until setSuggestionSources supplies a positive cap.
     */
    private var domainLimit = 0

    private var emailSuggestions: List<String> = emptyList()
    private var domainSuggestions: List<String> = emptyList()
    private var dynamicLimit: Int = Int.MAX_VALUE

    // While idle, no suggestions are produced
    private var idle: Boolean = true

    /**
     * mapLatest cancels a running suggestEmails when a newer debounced value arrives. idle is read
     * when suggestEmails runs, not when the text changed, which is why each setter assigns idle
     * before emailState.
     */
    val suggestions: StateFlow<List<String>> = snapshotFlow { emailState.value }
        .debounce(200L)
        .mapLatest { suggestEmails(it) }
        .stateIn(coroutineScope, SharingStarted.Eagerly, emptyList())

    fun setSuggestionSources(emailSuggestions: List<String>, domainSuggestions: List<String>, domainSuggestionsLimit: Int) {
        this.emailSuggestions = emailSuggestions
        this.domainSuggestions = domainSuggestions
        this.domainLimit = domainSuggestionsLimit
    }

    fun startEditing(newEmail: String, dynamicLimit: Int) {
        idle = false
        this.dynamicLimit = dynamicLimit
        emailState.value = newEmail
    }

    fun clearEmail() {
        idle = true
        emailState.value = ""
    }

    fun setEmail(newEmail: String) {
        idle = true
        emailState.value = newEmail
    }

    private fun String.prefixWithUser(user: String): String = if (!this.contains("@")) "$user@$this" else "$user$this"
    private fun String.matchesDomain(domain: String): Boolean = if (this.contains("@")) this.startsWith("@$domain") && this != "@$domain" else this.startsWith(domain) && this != domain

    internal fun suggestEmails(email: String): List<String> {
        if (idle) return emptyList()

        return if (email.contains("@")) {
            val domainSplit = email.split("@").takeIf { it.isNotEmpty() } ?: return emptyList()
            val user = domainSplit.first()
            val domain = domainSplit.last()

            domainSuggestions.asSequence()
                .filter { it.matchesDomain(domain) }
                .take(minOf(dynamicLimit, domainLimit))
                .map {
                    it.prefixWithUser(user)
                }
                .toList()
        } else {
            emailSuggestions.filter { it.startsWith(email) && it != email }
                .take(minOf(dynamicLimit, domainLimit))
        }
    }
}
