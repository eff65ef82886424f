package ru.pelraro.authorizationsdk.feature.lorrelia.domain.login

import javax.mail.Store

/**
 * Success holds the open store; the other two cases separate a rejected login from a messaging
 * error.
 */
sealed class LoginResult2 {
    data class Success(val store: Store) : LoginResult2()
    data object LoginFailed : LoginResult2()
    data class MessagingExc(val message: String) : LoginResult2()
}
