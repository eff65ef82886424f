/*
 * Turns a server answer about phone or email confirmation into a chain of code-entry states. Both
 * public entry points run the same steps on their own answer type. They map validationType to a
 * first state and validationResend to a second, then link first → NotReceive(0) → second with
 * setNextState. Any type the private mappers do not handle, null included, yields the caller's
 * fallback object itself.
 */
package com.vk.auth.utils

import com.vk.auth.verification.base.states.CodeState
import com.vk.superapp.api.dto.auth.VkAuthValidatePhoneResult
import com.vk.superapp.core.api.models.ApiAnswer
import com.vk.superapp.core.api.models.ValidationType

object CodeStateMapper {

    /**
     * Builds a fresh state stamped with the current time and takes the resend delay and digit
     * count straight from the answer. Types other than SMS, call reset, push and email return the
     * given state object itself, not a new one.
     */
    private fun mapValidationType(type: ValidationType?, state: CodeState, apiResponse: ApiAnswer): CodeState {
        val now = System.currentTimeMillis()
        val resendTimeout = apiResponse.delay
        return when (type) {
            ValidationType.SMS ->
                CodeState.SmsWait(
                    initTime = now,
                    delay = resendTimeout,
                    digitsCount = apiResponse.codeLength
                )
            ValidationType.CALL_RESET ->
                CodeState.CallResetWait(
                    initTime = now,
                    delay = resendTimeout,
                    digitsCount = apiResponse.codeLength
                )
            // Push waiting gets no resend delay, unlike the other three branches.
            ValidationType.PUSH ->
                CodeState.PushWait(
                    initTime = now,
                    digitsCount = apiResponse.codeLength
                )
            ValidationType.EMAIL ->
                CodeState.EmailWait(
                    initTime = now,
                    delay = resendTimeout,
                    digitsCount = apiResponse.codeLength,
                    emailMask = apiResponse.email
                )
            else -> state
        }
    }

    /**
     * The default fallback is evaluated on each call, so its init time is the moment of the call.
     * A null response returns that fallback as is, without any setNextState call.
     */
    fun fromApiResponse(
        response: ApiAnswer?,
        fallback: CodeState = CodeState.SmsWait(System.currentTimeMillis())
    ): CodeState {
        if (response == null) return fallback
        val firstState = mapValidationType(response.validationType, fallback, response)
        val nextType = mapValidationType(response.validationResend, fallback, response)
        // Example: validationType SMS and validationResend CALL_RESET give SmsWait → NotReceive(0)
        // → CallResetWait, both built from one delay and codeLength. When neither type matches,
        // first and next are the same fallback instance.
        firstState.setNextState(CodeState.NotReceive(0).apply { setNextState(nextType) })
        return firstState
    }

    /**
     * Same mapping for the VK answer type. The delay is converted to Long, and a null codeLength
     * gets a default digit count: 6 for SMS, push and email, and 4 for call reset.
     */
    private fun mapVkValidation(type: VkAuthValidatePhoneResult.ValidationType?, state: CodeState, apiResponse: VkAuthValidatePhoneResult): CodeState {
        val now = System.currentTimeMillis()
        val resendTimeout = apiResponse.delay.toLong()
        return when (type) {
            VkAuthValidatePhoneResult.ValidationType.VALIDATION_TYPE_SMS ->
                CodeState.SmsWait(
                    initTime = now,
                    delay = resendTimeout,
                    digitsCount = apiResponse.codeLength ?: 6
                )
            VkAuthValidatePhoneResult.ValidationType.VALIDATION_TYPE_IVR ->
                CodeState.VoiceCallWait(
                    initTime = now,
                    delay = resendTimeout
                )
            VkAuthValidatePhoneResult.ValidationType.VALIDATION_TYPE_CALL_RESET ->
                if (apiResponse.showCallResetPreview) {
                    CodeState.CallResetPreview(apiResponse.callResetPreviewText.orEmpty())
                } else {
                    CodeState.CallResetWait(
                        initTime = now,
                        delay = resendTimeout,
                        digitsCount = apiResponse.codeLength ?: 4
                    )
                }
            VkAuthValidatePhoneResult.ValidationType.VALIDATION_TYPE_PUSH ->
                CodeState.PushWait(
                    initTime = now,
                    digitsCount = apiResponse.codeLength ?: 6
                )
            VkAuthValidatePhoneResult.ValidationType.VALIDATION_TYPE_EMAIL ->
                CodeState.EmailWait(
                    initTime = now,
                    delay = resendTimeout,
                    digitsCount = apiResponse.codeLength ?: 6,
                    emailMask = apiResponse.email
                )
            // The flag is true only when the answer has no validationResend. For example, PASSKEY
            // with a null resend gives Passkey(true), and the chained next state is then the
            // fallback.
            VkAuthValidatePhoneResult.ValidationType.VALIDATION_TYPE_PASSKEY ->
                CodeState.Passkey(apiResponse.validationResend == null)
            // The answer carries none of the fields the messenger, SMS-inbox and MAX-code states are
            // built from, so these keep the given state.
            VkAuthValidatePhoneResult.ValidationType.VALIDATION_TYPE_MAX_MESSENGER,
            VkAuthValidatePhoneResult.ValidationType.VALIDATION_TYPE_SMS_INBOX,
            VkAuthValidatePhoneResult.ValidationType.VALIDATION_TYPE_MAX_CODE -> state
            else -> state
        }
    }

    fun fromVkResponse(
        response: VkAuthValidatePhoneResult?,
        fallback: CodeState = CodeState.SmsWait(System.currentTimeMillis())
    ): CodeState {
        if (response == null) return fallback
        val firstState = mapVkValidation(response.validationType, fallback, response)
        val nextType = mapVkValidation(response.validationResend, fallback, response)
        firstState.setNextState(CodeState.NotReceive(0).apply { setNextState(nextType) })
        return firstState
    }
}
