/*
 * Holds domain suggestions with the count the caller may show.
 */
package login.suggestions

internal data class LoginSuggestion(
    val suggestionsLimit: Int,
    val suggestions: List<String>
)
