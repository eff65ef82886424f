/*
 * Outcomes of an IMAP login attempt: an opened store with its provider source, an unsupported
 * domain, rejected credentials, or a messaging error with its text.
 */
package ru.pelraro.authorizationsdk.feature.lorrelia.domain.login.interactor

import javax.mail.Store
import providers.ImapSource

sealed class LoginResult2 {

    data class Success(
        val store: Store,
        val providersInfo: ImapSource
    ) : LoginResult2() {

        var serializedParams: String? = null

    }

    data object NotSupported : LoginResult2()
    data object LoginFail : LoginResult2()
    data class MessagingExc(val message: String) : LoginResult2()

}
