/*
 * Declares phone verification within a session: a phone check for a service returns a state
 * directly, while listeners registered under a key receive successful states wrapped in Result and
 * can be removed by key.
 */
package ru.pelraro.authorizationsdk.feature.login.domain.phone

import kotlin.Result
import ru.pelraro.authorizationsdk.feature.login.data.phone.model.libverify.VerificationState
import ru.pelraro.authorizationsdk.feature.login.domain.phone.model.PhoneAuthService

interface LibverifyPhoneApi {
    fun setSessionId(sessionId: String?)
    suspend fun submitCode(codeEntered: String)
    suspend fun checkPhone(
        phone: String,
        service: PhoneAuthService
    ): VerificationState

    fun subscribe(id: Any, func: (Result<VerificationState.SuccessState>) -> Unit)
    fun unsubscribe(key: Any)
}
