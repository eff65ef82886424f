package com.vk.auth.restore

import android.os.Parcelable
import com.vk.auth.verification.base.stats.VerificationStatFlow
import kotlinx.parcelize.Parcelize

/** Why the account restore flow is opened, with what the restore screen needs to start. */
sealed class RestoreReason : Parcelable {

    @Parcelize
    data class ForgetPassword(
        val login: String?,
        val phone: String?,
        val navValue: RestoreNavValue?,
    ) : RestoreReason()

    @Parcelize
    data class NoAvailableVerificationMethodsError(val login: String?) : RestoreReason()

    @Parcelize
    data class PrimaryFactorChoice(val login: String?, val flow: VerificationStatFlow) : RestoreReason()

    @Parcelize
    data class PasskeyIsUnavailable(val login: String?) : RestoreReason()

    @Parcelize
    data class CancelByOwner(val ownerName: String?, val ownerAvatar: String?) : RestoreReason()

    @Parcelize
    data class AlreadyUsedPhone(val sid: String?) : RestoreReason()

    @Parcelize
    data class AlreadyHaveVkAccount(val login: String?, val sid: String?) : RestoreReason()

    /** Restore through the mail account; [emailValue] is what the restore screen is opened with. */
    @Parcelize
    data class VkidMailRestore(val emailValue: String) : RestoreReason()
}
