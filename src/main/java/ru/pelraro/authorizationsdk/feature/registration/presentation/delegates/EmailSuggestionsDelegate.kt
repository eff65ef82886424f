/*
 * Turns a fetched address list into a filtered stream of email suggestions that follows what the
 * user types. Login, domain, fetched list and loading flag live in separate state flows that are
 * combined into one suggestion flow. startLoading blanks the output until updateSuggestions or
 * setLogin clears the flag.
 */
package ru.pelraro.authorizationsdk.feature.registration.presentation.delegates

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import ru.pelraro.compose.component.textfield.email.EmailSuggestionsProvider

internal class EmailSuggestionsDelegate : EmailSuggestionsProvider {

    private var domain = MutableStateFlow("")
    private val login = MutableStateFlow("")
    private val fetchedSuggestions = MutableStateFlow(listOf<String>())
    private val loading = MutableStateFlow(false)

    // While loading, no suggestions are shown
    private val suggestionsFlow: Flow<List<String>> = combine(
        login.debounce(LOGIN_DEBOUNCE_MS),
        domain,
        fetchedSuggestions,
        loading
    ) { login, domain, suggestions, loading ->
        if (loading) {
            emptyList()
        } else {
            applyFilter(suggestions, login, domain)
        }
    }.distinctUntilChanged()

    fun startLoading() {
        loading.value = true
    }

    fun setDomain(domain: String) {
        this.domain.value = domain
    }

    fun updateSuggestions(suggestions: List<String>) {
        this.fetchedSuggestions.value = suggestions
        loading.value = false
    }

    fun setLogin(login: String) {
        this.login.value = login
        // Typing ends the loading state, so the last fetched list is filtered against the new
        // login even while a fetch is still pending.
        loading.value = false
    }

    override val suggestions: Flow<List<String>> get() = suggestionsFlow

    // Keeps suggestions containing the typed login, except the full address already entered
    private fun applyFilter(suggestions: List<String>, login: String, domain: String): List<String> {
        return suggestions.filter {
            (login.isBlank() || it.contains(login, ignoreCase = true)) &&
                    !it.equals(
                        login + domain,
                        ignoreCase = true
                    )
        }
    }

    companion object {
        /**
         * Login changes less than 300 ms apart collapse into the last one before filtering.
         */
        private const val LOGIN_DEBOUNCE_MS = 300L
    }

}
