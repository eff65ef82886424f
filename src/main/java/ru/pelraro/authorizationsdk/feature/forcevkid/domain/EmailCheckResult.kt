package ru.pelraro.authorizationsdk.feature.forcevkid.domain

/** Whether the entered e-mail is bound to a VK ID account. */
sealed interface EmailCheckResult {
    data object NoAccountFound : EmailCheckResult
    data class AccountBound(val email: String) : EmailCheckResult
}
