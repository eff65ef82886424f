/*
 * Thin layer over the phone code repository for the code-check step. It submits an entered code,
 * registers a result callback and resets repository state, forwarding each call without extra
 * logic.
 */
package app.entercode

import auth.flow.CodeResult
import phonecode.PhoneCodeRepository
import app.auth.check.AuthState2 as AuthState

class VerifyCodeUseCase(private val repository: PhoneCodeRepository) {
    suspend fun submitCode(step: AuthState.Step.CheckPhoneCode, code: String): CodeResult {
        return repository.verifyCode(step, code)
    }

    fun observeResult(
        step: AuthState.Step.CheckPhoneCode,
        onResult: (CodeResult) -> Unit,
    ) {
        repository.subscribeResult(step, onResult)
    }

    suspend fun resetState() {
        repository.resetState()
    }
}
