package com.vk.auth.screendata

import android.os.Parcelable
import com.vk.api.generated.auth.dto.AuthValidateRegistrationConfirmTextsDto
import com.vk.auth.main.AfterBrivaZoVerificationWay
import com.vk.superapp.api.dto.auth.VkAuthProfileInfo
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.RawValue

/**
 * The account a phone already belongs to, shown to the user who is signing up with that phone.
 * [restrictedMessage] is shown when sign-up with the phone is restricted for [signUpRestrictedReason].
 */
@Parcelize
data class VkExistingProfileScreenData(
    val login: String,
    val profileInfo: @RawValue VkAuthProfileInfo,
    val isPasswordRequired: Boolean,
    val sid: String,
    val canAuthByPhone: Boolean,
    val confirmTexts: AuthValidateRegistrationConfirmTextsDto?,
    val signUpRestrictedReason: SignUpRestrictedReason?,
    val restrictedMessage: String? = null,
    val afterBrivaZoVerificationWay: AfterBrivaZoVerificationWay? = null,
) : Parcelable {

    enum class SignUpRestrictedReason(val value: String) {
        EMAIL_ALREADY_USED("email_already_used"),
    }

    companion object {
        /** The reason of a server value, or null for none or an unknown one. */
        @JvmStatic
        fun parseRestrictedReason(value: String?): SignUpRestrictedReason? =
            SignUpRestrictedReason.entries.firstOrNull { it.value.equals(value, ignoreCase = true) }
    }
}
