/*
 * Declares phone code operations for a phone code check step. These request a code by receive
 * type, verify an entered code, subscribe to results and reset the state.
 */
package phonecode

import auth.flow.CodeResult
import app.auth.check.AuthState2
import ru.pelraro.authorizationsdk.feature.phone.entercode.domain.model.CodeReceiveType

interface PhoneCodeRepository {
    fun subscribeResult(step: AuthState2.Step.CheckPhoneCode, onResult: (CodeResult) -> Unit)
    suspend fun requestCode(
        step: AuthState2.Step.CheckPhoneCode,
        receiveType: CodeReceiveType
    ): CodeResult

    suspend fun verifyCode(step: AuthState2.Step.CheckPhoneCode, code: String): CodeResult

    suspend fun resetState()
}
