/*
 * Wraps the outcome of a code-entry step as one of five results. Four carry the next AuthState2
 * step, and AuthSuccess carries the phone and its credentials.
 */
package auth.flow

import app.auth.check.AuthState2
import app.auth.check.CredentialHolder

sealed class CodeResult {
    data class SelectAccount(
        val step: AuthState2.Step.SelectAccount
    ) : CodeResult()

    data class NeedCode(
        val step: AuthState2.Step.CheckPhoneCode
    ) : CodeResult()

    data class AuthSuccess(
        val phone: String,
        val credentials: CredentialHolder
    ) : CodeResult()

    data class EmailAuth(
        val step: AuthState2.Step.GotoEmailAuth
    ) : CodeResult()

    data class CreateCloud(
        val step: AuthState2.Step.CreateCloud
    ) : CodeResult()
}
