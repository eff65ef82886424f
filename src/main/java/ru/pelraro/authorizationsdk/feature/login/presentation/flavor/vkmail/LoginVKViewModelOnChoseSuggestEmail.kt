/*
 * Takes the domain from the chosen address and selects it in the session's domain suggestion,
 * unless it is blank.
 */
package ru.pelraro.authorizationsdk.feature.login.presentation.flavor.vkmail

import util2.afterAt

internal fun LoginVKViewModel.onChoseSuggestEmailBody(it: String) {
    // извлекаем домен из выбраного варианта
    val domain = it.afterAt()
    if (domain.isNotBlank()) {
        mailAuth.session().domainSuggestion().select(domain)
    }
}
