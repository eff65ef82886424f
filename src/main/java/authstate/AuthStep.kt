/*
 * Models the next auth step as a closed set: a phone or email code check that wraps its step, or
 * success that carries the phone and credentials.
 */
package authstate

import app.auth.check.AuthState2
import app.auth.check.CredentialHolder

sealed class AuthStep {
    data class NeedPhoneCode(
        val step: AuthState2.Step.CheckPhoneCode
    ) : AuthStep()

    data class NeedEmailCode(
        val step: AuthState2.Step.CheckEmailCode
    ) : AuthStep()

    data class AuthSuccess(
        val phone: String,
        val credentials: CredentialHolder
    ) : AuthStep()
}
