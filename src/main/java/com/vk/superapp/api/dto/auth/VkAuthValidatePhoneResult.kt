package com.vk.superapp.api.dto.auth

import android.os.Parcelable
import com.vk.dto.common.id.UserId
import kotlinx.parcelize.Parcelize

/**
 * The answer to a phone sent for validation: the session, where the code went, how it was sent
 * and how it may be sent again.
 */
@Parcelize
data class VkAuthValidatePhoneResult(
    val sid: String,
    val phoneMask: String?,
    val libverifyTypes: List<LibverifyValidationType>?,
    val validationType: ValidationType?,
    val validationResend: ValidationType?,
    val delay: Int,
    val timeToCall: Int?,
    val userId: UserId?,
    val externalId: String?,
    val instructionInbox: String?,
    val validationTypes: List<String>?,
    val voiceSid: String?,
    val validationDescription: String?,
    val validationFormat: String?,
    val resendAvailableAt: Long?,
    val callId: String?,
    val resendSource: String?,
    val availableSources: List<String>?,
    val smsInbox: VkAuthSmsInboxField?,
    val libverifyDynamicFlashcallContent: String?,
    /** Validation hash of the answer, when it carries one. */
    val hash: String? = null,
    /** Digits in the code, when the answer says. */
    val codeLength: Int? = null,
    /** Whether a call-reset preview is shown before the call, and its text. */
    val showCallResetPreview: Boolean = false,
    val callResetPreviewText: String? = null,
    /** The masked e-mail the code went to, for e-mail validation. */
    val email: String? = null,
    /** The passkey token of the answer, for passkey validation, when it carries one. */
    val passkeyToken: String? = null,
    /** The passkey options of the answer, for passkey validation, when it carries them. */
    val passkeyOptions: String? = null
) : Parcelable {
    /** How a code was or will be sent. */
    enum class ValidationType {
        VALIDATION_TYPE_SMS,
        VALIDATION_TYPE_CALL_RESET,
        VALIDATION_TYPE_IVR,
        VALIDATION_TYPE_PUSH,
        VALIDATION_TYPE_EMAIL,
        VALIDATION_TYPE_PASSKEY,
        VALIDATION_TYPE_MAX_MESSENGER,
        VALIDATION_TYPE_SMS_INBOX,
        VALIDATION_TYPE_MAX_CODE
    }
}
