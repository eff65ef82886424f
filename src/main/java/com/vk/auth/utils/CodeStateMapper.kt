package com.vk.auth.utils

import com.vk.auth.verification.base.states.CodeState
import com.vk.superapp.api.dto.auth.VkAuthValidatePhoneResult
import com.vk.superapp.core.api.models.ApiAnswer
import com.vk.superapp.core.api.models.ValidationType

object CodeStateMapper {

    /**
     * Unknown or null types return the given state unchanged; every new state is stamped with the
     * current time and takes delay as its resend timer.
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
            // Push waiting has no resend timer, so delay is not passed.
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
     * Builds a chain: primary state, then NotReceive(0), then the resend state. A null response
     * returns the fallback with no chain attached.
     */
    fun fromApiResponse(
        response: ApiAnswer?,
        fallback: CodeState = CodeState.SmsWait(System.currentTimeMillis())
    ): CodeState {
        if (response == null) return fallback
        val firstState = mapValidationType(response.validationType, fallback, response)
        val nextType = mapValidationType(response.validationResend, fallback, response)
        // When the primary type is unknown, firstState is the fallback itself, so its nextState is
        // overwritten here.
        firstState.setNextState(CodeState.NotReceive(0).apply { setNextState(nextType) })
        return firstState
    }

    private fun mapVkValidation(type: VkAuthValidatePhoneResult.ValidationType?, state: CodeState, apiResponse: VkAuthValidatePhoneResult): CodeState {
        val now = System.currentTimeMillis()
        val resendTimeout = apiResponse.delay
        return when (type) {
            VkAuthValidatePhoneResult.ValidationType.VALIDATION_TYPE_SMS ->
                CodeState.SmsWait(
                    initTime = now,
                    delay = resendTimeout,
                    digitsCount = apiResponse.codeLength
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
                        digitsCount = apiResponse.codeLength
                    )
                }
            VkAuthValidatePhoneResult.ValidationType.VALIDATION_TYPE_PUSH ->
                CodeState.PushWait(
                    initTime = now,
                    digitsCount = apiResponse.codeLength
                )
            VkAuthValidatePhoneResult.ValidationType.VALIDATION_TYPE_EMAIL ->
                CodeState.EmailWait(
                    initTime = now,
                    delay = resendTimeout,
                    digitsCount = apiResponse.codeLength,
                    emailMask = apiResponse.email
                )
            VkAuthValidatePhoneResult.ValidationType.VALIDATION_TYPE_PASSKEY ->
                CodeState.Passkey(apiResponse.validationResend == null)
            VkAuthValidatePhoneResult.ValidationType.VALIDATION_TYPE_MAX_MESSENGER -> {
                // Without a deep link or messenger name no messenger state can be built, so the
                // fallback is used.
                val deepLink = apiResponse.deepLink ?: return state
                val messengerName = apiResponse.messengerName ?: return state
                CodeState.MaxMessengerWait(
                    initTime = now,
                    delay = resendTimeout,
                    deepLink = deepLink,
                    messangerName = messengerName
                )
            }
            VkAuthValidatePhoneResult.ValidationType.VALIDATION_TYPE_SMS_INBOX -> {
                val smsInboxField = apiResponse.smsInbox ?: return state
                CodeState.SmsInbox(
                    startButtonText = smsInboxField.startButtonText,
                    bodyTextBefore = smsInboxField.bodyTextBefore,
                    bodyTextAfter = smsInboxField.bodyTextAfter,
                    endButtonText = smsInboxField.endButtonText
                )
            }
            VkAuthValidatePhoneResult.ValidationType.VALIDATION_TYPE_MAX_CODE -> {
                val messengerName = apiResponse.messengerName ?: return state
                // passkeyRejected always starts as false here.
                val maxSilentToken = apiResponse.hasMaxSilentToken
                CodeState.MaxCodeWait(
                    initTime = now,
                    delay = resendTimeout,
                    maxName = messengerName,
                    maxSilentToken = maxSilentToken,
                    passkeyRejected = false
                )
            }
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
