package ru.pelraro.authorizationsdk.feature.login.presentation.flavor.vkmail

/**
 * Определения состояния автокомплита домена при вводе почты. Стейт можно понять только
 * сопоставив саджеш который был предложен и почту, которую ввел юзер.
 */
class DomainSuggestionStateVK {

    private var suggestedDomain: String? = null // предложенный домен
    private var suggestionChanged = false // Был ли изменен саджест после предложения

    /**
     * Возвращает текущее состояние по введенной почте
     */
    fun resolveState(enterDomain: String): State {
        // With no domain suggested yet, every input counts as typed by hand, whatever the domain.
        val suggestedDomain = suggestedDomain ?: return State.FIRST // suggestedDomain != null => suggestedDomain потенциальный домен
        // The match is case-sensitive: "Mail.ru" against a suggested "pelraro.ru" gives FOURTH, not
        // SECOND or THIRD.
        return if (suggestedDomain.equals(enterDomain, false)) {
            if (suggestionChanged) {
                State.THIRD
            } else {
                State.SECOND
            }
        } else {
            State.FOURTH
        }
    }

    /**
     * Each constant carries the string value exposed for its state.
     */
    enum class State(val state: String) {
        FIRST("enteredManually"),
        SECOND("suggestSelected"),
        THIRD("suggestChanged"),
        FOURTH("changedManually"),
    }
}
