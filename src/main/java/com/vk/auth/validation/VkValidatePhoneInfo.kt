package com.vk.auth.validation

import com.vk.auth.validation.internal.PhoneValidationContract.SkipBehaviour
import com.vk.superapp.api.dto.auth.validatephonecheck.AuthValidatePhoneCheckResponse
import com.vk.superapp.api.exceptions.AuthException

/** What the server asks about the user's phone: nothing, a code now, a number, or a confirmation. */
sealed class VkValidatePhoneInfo {

    /** The phone is fine: nothing to do. */
    object Skip : VkValidatePhoneInfo()

    /** The answer could not be read. */
    object Unknown : VkValidatePhoneInfo()

    /** A code goes to [phone] at once. */
    data class Instant(val phone: String, val sid: String, val isAuth: Boolean) : VkValidatePhoneInfo()

    /** The account has no usable phone: the user enters one. */
    data class PhoneRequired(val phone: String, val sid: String, val isAuth: Boolean) : VkValidatePhoneInfo()

    /** The user confirms that [phone] is still theirs. */
    data class ConfirmPhone(
        val phone: String,
        val sid: String,
        val isAuth: Boolean,
        val skipBehaviour: SkipBehaviour,
        val accessTokenForLk: String?,
    ) : VkValidatePhoneInfo()

    companion object {
        private const val STATUS_OK = 0

        fun fromCheckResponse(response: AuthValidatePhoneCheckResponse): VkValidatePhoneInfo =
            from(response.status, response.phoneMask, response.sid, instant = false, isAuth = false, accessTokenForLk = null)

        fun fromException(exception: AuthException.PhoneValidationRequiredException): VkValidatePhoneInfo =
            from(exception.status, exception.phoneMask, exception.sid, exception.instant, isAuth = true, exception.accessTokenForLk)

        private fun from(
            status: Int,
            phone: String,
            sid: String,
            instant: Boolean,
            isAuth: Boolean,
            accessTokenForLk: String?,
        ): VkValidatePhoneInfo = when {
            status < STATUS_OK -> Unknown
            instant -> Instant(phone, sid, isAuth)
            status == STATUS_OK -> Skip
            phone.isEmpty() -> PhoneRequired(phone, sid, isAuth)
            else -> ConfirmPhone(phone, sid, isAuth, SkipBehaviour.fromStatus(status), accessTokenForLk)
        }
    }
}
