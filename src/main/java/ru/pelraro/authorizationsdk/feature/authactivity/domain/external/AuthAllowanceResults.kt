package ru.pelraro.authorizationsdk.feature.authactivity.domain.external

/** Whether an address may sign in here or has to go through an external provider. */
object AuthAllowanceResults {

    sealed interface AllowanceResult {
        data object Allowed : AllowanceResult
        data object AnotherAllowance : AllowanceResult
        data object GmailAllowance : AllowanceResult
        data class XmailAllowance(val login: String) : AllowanceResult
        data object NotAllowed : AllowanceResult
    }

    sealed interface ExternalAuthOutcome {
        data object NoAuth : ExternalAuthOutcome
        data class ProviderAuth(val login: String, val providerType: String) : ExternalAuthOutcome
        data object Unsupported : ExternalAuthOutcome
    }
}
