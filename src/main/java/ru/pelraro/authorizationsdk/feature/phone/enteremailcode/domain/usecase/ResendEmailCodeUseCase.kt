/*
 * Asks the repository to send a new email code for the current email step, then returns a fresh
 * CheckEmailCode step that carries the new response.
 */
package ru.pelraro.authorizationsdk.feature.phone.enteremailcode.domain.usecase

import auth.AuthState
import authstate.AuthStep
import ru.pelraro.authorizationsdk.feature.login.data.phone.CheckPhoneRepository

class ResendEmailCodeUseCase(
    private val phoneRepository: CheckPhoneRepository
) {
    suspend operator fun invoke(step: AuthState.Step.CheckEmailCode): AuthStep {
        // A null response makes error() throw IllegalStateException, so the caller must handle
        // that failure.
        val emailCodeInfo = phoneRepository.sendEmailCode(
            emailId = step.emailId,
            email = step.phoneInfo.email,
            act = step.actToken,
            clid = step.cookie
        ) ?: error("Email code response is empty")

        // Every field except emailCodeInfo is passed straight through from the incoming step.
        return AuthStep.NeedEmailCode(
            AuthState.Step.CheckEmailCode(
                cookie = step.cookie,
                actToken = step.actToken,
                phone = step.phone,
                emailId = step.emailId,
                phoneInfo = step.phoneInfo,
                emailCodeInfo = emailCodeInfo
            )
        )
    }
}
