package app.auth.email3

import androidx.compose.runtime.Immutable

/**
 * Email suggestions for the drop-down under the login field; immutable so the list can be
 * skipped when unchanged.
 */
@Immutable
data class SuggestionsList(val suggestions: List<String>) {
    val items: List<String> get() = suggestions
}
