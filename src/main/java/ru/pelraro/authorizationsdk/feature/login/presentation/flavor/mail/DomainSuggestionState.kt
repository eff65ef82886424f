/*
 * Classifies an entered domain against the last suggested domain, returning one of four states
 * whose strings label how the domain was chosen.
 */
package ru.pelraro.authorizationsdk.feature.login.presentation.flavor.mail

class DomainSuggestionState {
    private var domainEdited: Boolean = false
    var suggestedDomain: String? = null
        private set

    fun resolveState(enterDomain: String): State {
        val suggestedDomain = suggestedDomain
        return if (suggestedDomain == null) {
            State.FIRST
        } else if (suggestedDomain != enterDomain) {
            State.FOURTH
        } else if (domainEdited) {
            State.THIRD
        } else {
            State.SECOND
        }
    }

    /**
     * Replacing an existing suggestion sets domainEdited for good; e.g. suggest "a", then "b",
     * entering "b" gives THIRD.
     */
    fun updateSuggestedDomain(value: String?) {
        if (suggestedDomain != null) {
            domainEdited = true
        }
        suggestedDomain = value
    }

    enum class State(val state: String) {
        FIRST("enteredManually"),
        SECOND("suggestSelected"),
        THIRD("suggestChanged"),
        FOURTH("changedManually")
    }
}
