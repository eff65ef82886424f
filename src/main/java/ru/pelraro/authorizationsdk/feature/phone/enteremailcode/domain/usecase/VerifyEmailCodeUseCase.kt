/*
 * Sends an entered email code, with the step's phone and email, to the repository and returns the
 * resulting auth step.
 */
package ru.pelraro.authorizationsdk.feature.phone.enteremailcode.domain.usecase

import auth.AuthState
import authstate.AuthStep
import ru.pelraro.authorizationsdk.feature.login.data.phone.CheckPhoneRepository

class VerifyEmailCodeUseCase(
    private val repository: CheckPhoneRepository
) {
    /**
     * The code is passed on unchecked, and the step's act token and cookie go as act and clid.
     */
    suspend fun verifyCode(
        step: AuthState.Step.CheckEmailCode,
        code: String
    ): AuthStep = repository.getEmailAuth(
        phone = step.phone,
        email = step.phoneInfo.email,
        code = code,
        act = step.actToken,
        clid = step.cookie
    )
}
