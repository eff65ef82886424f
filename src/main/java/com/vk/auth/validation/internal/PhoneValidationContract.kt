package com.vk.auth.validation.internal

import android.os.Parcelable
import com.vk.auth.validation.VkValidatePhoneInfo
import kotlinx.parcelize.Parcelize

/** The data the phone validation dialogs and screens are opened with. */
object PhoneValidationContract {

    /** What happens when the user declines to confirm the phone. */
    enum class SkipBehaviour(val canSkip: Boolean, val trackingCode: Int) {
        NOTHING(true, 1),
        LOGOUT(false, 2),
        UNLINK(false, 3);

        companion object {
            fun fromStatus(status: Int): SkipBehaviour = values().firstOrNull { it.trackingCode == status } ?: NOTHING
        }
    }

    enum class DialogType(val isOptional: Boolean) {
        OPTIONAL(true),
        REQUIRED(false),
    }

    @Parcelize
    data class ValidationDialogMetaInfo(
        val phone: String,
        val sid: String,
        val isAuth: Boolean,
        val isLogin: Boolean,
        val skipBehaviour: SkipBehaviour,
        val dialogType: DialogType,
        /** The token that opens the change of number in the account settings. */
        val changePhoneData: String?,
    ) : Parcelable {

        companion object {
            fun fromConfirmPhone(info: VkValidatePhoneInfo.ConfirmPhone) = ValidationDialogMetaInfo(
                phone = info.phone,
                sid = info.sid,
                isAuth = info.isAuth,
                isLogin = info.isAuth,
                skipBehaviour = info.skipBehaviour,
                dialogType = if (info.skipBehaviour.canSkip) DialogType.OPTIONAL else DialogType.REQUIRED,
                changePhoneData = info.accessTokenForLk,
            )
        }
    }
}
