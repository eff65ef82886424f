/*
 * Defines the closed set of outcomes an auth flow can report, each also an AuthResult2. Every
 * variant carries the email, and two of them also carry the password.
 */
package app.auth.flow

import app.auth.base.AuthResult2

sealed interface AuthFlowEvent : AuthResult2 {

    /**
     * Only the success case carries the silent token, its uuid and the isBindAuth flag.
     */
    data class AuthSuccess(
        val email: String,
        val silentToken: String,
        val silentTokenUuid: String,
        val isBindAuth: Boolean
    ) : AuthFlowEvent

    data class OpenAccBlockScreen(
        val email: String
    ) : AuthFlowEvent

    data class OpenMail2FaFlow(
        val email: String,
        val password: String
    ) : AuthFlowEvent

    data class OpenMailRestore(
        val email: String
    ) : AuthFlowEvent

    data class Open2faAccBindForbiddenScreen(
        val email: String,
        val password: String
    ) : AuthFlowEvent

    data class NeedRestartFlow(
        val email: String
    ) : AuthFlowEvent
}
