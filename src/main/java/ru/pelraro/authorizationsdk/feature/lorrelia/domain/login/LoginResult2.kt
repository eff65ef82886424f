/*
 * Models a login outcome: an open Store, a failed login, or a messaging error message.
 */
package ru.pelraro.authorizationsdk.feature.lorrelia.domain.login

import javax.mail.Store

sealed class LoginResult {
    data class Success(val store: Store) : LoginResult()
    data object LoginFailed : LoginResult()
    data class MessagingExc(val message: String) : LoginResult()
}
