/*
 * Converts phone-validation results in both directions between the superapp DTO
 * VkAuthValidatePhoneResult and the app's ValidatePhoneData model. The two top-level mappers hand
 * nested fields to the enum and SMS inbox converters further down. Absent lists, types and inbox
 * data stay null rather than getting defaults. Each enum mapping is a when used as an expression
 * with no else branch, so adding a constant to either enum stops compilation until the matching
 * mapping is added.
 */
package app.auth.mapping

import com.vk.mail.auth.data.verification.LibverifyType
import com.vk.mail.auth.data.verification.ValidatePhoneData
import com.vk.superapp.api.dto.auth.LibverifyValidationType
import com.vk.superapp.api.dto.auth.VkAuthSmsInboxField
import com.vk.superapp.api.dto.auth.VkAuthValidatePhoneResult

/**
 * Maps each constant to the one of the same name; this compiles only while every
 * LibverifyValidationType constant has a branch here.
 */
fun LibverifyValidationType.toLibverifyType(): LibverifyType {
    return when (this) {
        LibverifyValidationType.VALIDATION_TYPE_CALLIN -> LibverifyType.VALIDATION_TYPE_CALLIN
        LibverifyValidationType.VALIDATION_TYPE_CALLRESET -> LibverifyType.VALIDATION_TYPE_CALLRESET
        LibverifyValidationType.VALIDATION_TYPE_MESSENGER -> LibverifyType.VALIDATION_TYPE_MESSENGER
    }
}

/**
 * Inverse of toLibverifyType, so applying both in sequence returns the original constant.
 */
fun LibverifyType.toLibverifyValidationType(): LibverifyValidationType {
    return when (this) {
        LibverifyType.VALIDATION_TYPE_CALLIN -> LibverifyValidationType.VALIDATION_TYPE_CALLIN
        LibverifyType.VALIDATION_TYPE_CALLRESET -> LibverifyValidationType.VALIDATION_TYPE_CALLRESET
        LibverifyType.VALIDATION_TYPE_MESSENGER -> LibverifyValidationType.VALIDATION_TYPE_MESSENGER
    }
}

/**
 * Copies the four inbox fields by name; toValidatePhoneData uses it for smsInbox.
 */
fun VkAuthSmsInboxField.toSmsInboxField(): ValidatePhoneData.SmsInboxField {
    return ValidatePhoneData.SmsInboxField(
        mask = mask,
        origin = origin,
        phoneAndCode = phoneAndCode,
        requestUrl = requestUrl
    )
}

/**
 * Named arguments pair up fields whose names differ: phoneMask becomes maskedId, libverifyTypes
 * becomes availableValidationLibverifyTypes, validationType becomes nextValidationType,
 * validationResend becomes prevValidationType, delay becomes validationDelay and smsInbox becomes
 * smsInboxField. A null list, type or inbox stays null, and an empty libverifyTypes list maps to
 * an empty list.
 */
fun VkAuthValidatePhoneResult.toValidatePhoneData(): ValidatePhoneData {
    return ValidatePhoneData(
        sid = sid,
        maskedId = phoneMask,
        availableValidationLibverifyTypes = libverifyTypes?.map { it.toLibverifyType() },
        nextValidationType = validationType?.toValidatePhoneDataValidationType(),
        prevValidationType = validationResend?.toValidatePhoneDataValidationType(),
        validationDelay = delay,
        timeToCall = timeToCall,
        externalId = externalId,
        instructionInbox = instructionInbox,
        validationTypes = validationTypes,
        voiceSid = voiceSid,
        validationDescription = validationDescription,
        validationFormat = validationFormat,
        resendAvailableAt = resendAvailableAt,
        callId = callId,
        resendSource = resendSource,
        availableSources = availableSources,
        smsInboxField = smsInbox?.toSmsInboxField(),
        libverifyDynamicFlashcallContent = libverifyDynamicFlashcallContent,
        userId = userId
    )
}

/**
 * Arguments are positional, so they must follow the VkAuthValidatePhoneResult constructor's
 * parameter order, which puts userId right after timeToCall. Swapping two neighbouring arguments
 * of the same type would still compile but would exchange their values.
 */
fun ValidatePhoneData.toVkAuthValidatePhoneResult(): VkAuthValidatePhoneResult {
    return VkAuthValidatePhoneResult(
        sid,
        maskedId,
        availableValidationLibverifyTypes?.map { it.toLibverifyValidationType() },
        nextValidationType?.toVkAuthValidationType(),
        prevValidationType?.toVkAuthValidationType(),
        validationDelay,
        timeToCall,
        userId,
        externalId,
        instructionInbox,
        validationTypes,
        voiceSid,
        validationDescription,
        validationFormat,
        resendAvailableAt,
        callId,
        resendSource,
        availableSources,
        smsInboxField?.toVkAuthSmsInboxField(),
        libverifyDynamicFlashcallContent
    )
}

/**
 * Maps each of the nine validation types to its same-name counterpart and is the inverse of
 * toValidatePhoneDataValidationType.
 */
fun ValidatePhoneData.ValidationType.toVkAuthValidationType(): VkAuthValidatePhoneResult.ValidationType {
    return when (this) {
        ValidatePhoneData.ValidationType.VALIDATION_TYPE_SMS -> VkAuthValidatePhoneResult.ValidationType.VALIDATION_TYPE_SMS
        ValidatePhoneData.ValidationType.VALIDATION_TYPE_CALL_RESET -> VkAuthValidatePhoneResult.ValidationType.VALIDATION_TYPE_CALL_RESET
        ValidatePhoneData.ValidationType.VALIDATION_TYPE_IVR -> VkAuthValidatePhoneResult.ValidationType.VALIDATION_TYPE_IVR
        ValidatePhoneData.ValidationType.VALIDATION_TYPE_PUSH -> VkAuthValidatePhoneResult.ValidationType.VALIDATION_TYPE_PUSH
        ValidatePhoneData.ValidationType.VALIDATION_TYPE_EMAIL -> VkAuthValidatePhoneResult.ValidationType.VALIDATION_TYPE_EMAIL
        ValidatePhoneData.ValidationType.VALIDATION_TYPE_PASSKEY -> VkAuthValidatePhoneResult.ValidationType.VALIDATION_TYPE_PASSKEY
        ValidatePhoneData.ValidationType.VALIDATION_TYPE_MAX_MESSENGER -> VkAuthValidatePhoneResult.ValidationType.VALIDATION_TYPE_MAX_MESSENGER
        ValidatePhoneData.ValidationType.VALIDATION_TYPE_SMS_INBOX -> VkAuthValidatePhoneResult.ValidationType.VALIDATION_TYPE_SMS_INBOX
        ValidatePhoneData.ValidationType.VALIDATION_TYPE_MAX_CODE -> VkAuthValidatePhoneResult.ValidationType.VALIDATION_TYPE_MAX_CODE
    }
}

/**
 * toValidatePhoneData uses this for both validationType and validationResend, and each constant
 * maps to its same-name counterpart.
 */
fun VkAuthValidatePhoneResult.ValidationType.toValidatePhoneDataValidationType(): ValidatePhoneData.ValidationType {
    return when (this) {
        VkAuthValidatePhoneResult.ValidationType.VALIDATION_TYPE_SMS -> ValidatePhoneData.ValidationType.VALIDATION_TYPE_SMS
        VkAuthValidatePhoneResult.ValidationType.VALIDATION_TYPE_CALL_RESET -> ValidatePhoneData.ValidationType.VALIDATION_TYPE_CALL_RESET
        VkAuthValidatePhoneResult.ValidationType.VALIDATION_TYPE_IVR -> ValidatePhoneData.ValidationType.VALIDATION_TYPE_IVR
        VkAuthValidatePhoneResult.ValidationType.VALIDATION_TYPE_PUSH -> ValidatePhoneData.ValidationType.VALIDATION_TYPE_PUSH
        VkAuthValidatePhoneResult.ValidationType.VALIDATION_TYPE_EMAIL -> ValidatePhoneData.ValidationType.VALIDATION_TYPE_EMAIL
        VkAuthValidatePhoneResult.ValidationType.VALIDATION_TYPE_PASSKEY -> ValidatePhoneData.ValidationType.VALIDATION_TYPE_PASSKEY
        VkAuthValidatePhoneResult.ValidationType.VALIDATION_TYPE_MAX_MESSENGER -> ValidatePhoneData.ValidationType.VALIDATION_TYPE_MAX_MESSENGER
        VkAuthValidatePhoneResult.ValidationType.VALIDATION_TYPE_SMS_INBOX -> ValidatePhoneData.ValidationType.VALIDATION_TYPE_SMS_INBOX
        VkAuthValidatePhoneResult.ValidationType.VALIDATION_TYPE_MAX_CODE -> ValidatePhoneData.ValidationType.VALIDATION_TYPE_MAX_CODE
    }
}

/**
 * Inverse of toSmsInboxField; it passes mask, origin, phoneAndCode and requestUrl positionally in
 * that order.
 */
fun ValidatePhoneData.SmsInboxField.toVkAuthSmsInboxField(): VkAuthSmsInboxField {
    return VkAuthSmsInboxField(
        mask,
        origin,
        phoneAndCode,
        requestUrl
    )
}
