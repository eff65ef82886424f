package ru.pelraro.authorizationsdk.feature.lorrelia.data.checkcredentials

import ru.pelraro.authorizationsdk.feature.lorrelia.domain.login.ImapCredentialsAuthSdk

/**
 * Result of checking a provider's endpoints against the account's authorization type.
 */
sealed class CheckCredentialsResult {
    /**
     * Endpoints fit the account's authorization. Contains the IMAP credentials.
     */
    data class Success(val credentials: ImapCredentialsAuthSdk) : CheckCredentialsResult()

    /**
     * There are no endpoints, or an endpoint's auth mechanism does not fit the account.
     */
    data object NotSupported : CheckCredentialsResult()
}
