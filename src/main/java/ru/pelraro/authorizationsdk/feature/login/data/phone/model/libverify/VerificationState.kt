/*
 * Describes each step of a phone verification as one case of a closed hierarchy, so code that
 * matches on VerificationState can cover every case; every state carries the session string.
 */
package ru.pelraro.authorizationsdk.feature.login.data.phone.model.libverify

import app.auth.check.Delays
import ru.pelraro.libverify.api.VerificationApi

sealed class VerificationState {
    data class WaitPushState(val session: String) : VerificationState()

    data class EnterSmsState(
        val session: String,
        val length: Int,
        val isNumeric: Boolean,
        val smsDelay: Delays,
    ) : VerificationState()

    data class WaitCallState(
        val session: String,
        val delay: Delays,
        val callUIDescriptor: VerificationApi.c_2?,
    ) : VerificationState()

    data class SuccessState(
        val token: String,
        val session: String,
    ) : VerificationState()
}
