/*
 * Defines the outcomes of a silent-token login: an error, a success carrying an AuthResult, an
 * error from the JalsaVel step with display details, or a blocked email.
 */
package com.vk.mail.auth.impl.core.domain.auth

import com.vk.auth.api.models.AuthResult

sealed interface AuthFlowResult {

    class Failure(
        val throwable: Throwable,
    ) : AuthFlowResult

    class Success(
        val authResult: AuthResult,
    ) : AuthFlowResult

    class AuthResultData(
        val silentTokenWasUsed: Boolean,
        val errorTitleResId: Int,
        val message: String,
        val cause: Throwable?,
    ) : AuthFlowResult

    class Blocked(
        val email: String,
    ) : AuthFlowResult
}
