package com.vk.auth.restore

import android.net.Uri
import android.os.Parcelable
import com.vk.auth.verification.base.stats.VerificationStatFlow
import com.vk.stat.sak.scheme.SchemeStatSak
import kotlinx.parcelize.Parcelize

/** Why the account restore flow is opened, with what the restore screen needs to start. */
sealed class RestoreReason : Parcelable {

    /** The address of the restore page; no VK web page stands behind it, so none is named. */
    fun buildUrl(appVersion: String): Uri = Uri.EMPTY

    /** The title the restore page reports its events under; none without a VK web page. */
    val eventTitle: String? get() = null

    /** The screen the restore page reports its events as; none without a VK web page. */
    val eventScreen: SchemeStatSak.EventScreen? get() = null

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
