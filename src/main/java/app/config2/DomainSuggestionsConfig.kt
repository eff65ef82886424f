/*
 * Holds domain suggestion lists, empty by default, and a local Gmail domain flag.
 */
package app.config2

data class DomainSuggestionsConfig(
    val isLocalGmailDomainAvailable: Boolean = false,
    val vkBindSupportDomainSuggestions: List<String> = emptyList(),
    val commonDomainSuggestions: List<String> = emptyList(),
)
