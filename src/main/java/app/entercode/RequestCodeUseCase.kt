/*
 * Requests a code for the phone-code check step by delegating to the repository. It passes the
 * receive type through unchanged and returns the repository's result.
 */
package app.entercode

import auth.flow.CodeResult
import phonecode.PhoneCodeRepository
import app.auth.check.AuthState2 as AuthState
import ru.pelraro.authorizationsdk.feature.phone.entercode.domain.model.CodeReceiveType

class RequestCodeUseCase(
    private val repository: PhoneCodeRepository,
) {
    suspend fun requestCode(
        step: AuthState.Step.CheckPhoneCode,
        codeReceiveType: CodeReceiveType
    ): CodeResult = repository.requestCode(step, codeReceiveType)
}
