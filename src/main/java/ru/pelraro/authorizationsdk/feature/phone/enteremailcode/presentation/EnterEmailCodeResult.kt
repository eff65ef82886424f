package ru.pelraro.authorizationsdk.feature.phone.enteremailcode.presentation

import android.os.Bundle
import android.os.Parcelable
import androidx.core.os.bundleOf
import kotlinx.parcelize.Parcelize

/** Results of the screen where the code sent to the e-mail is entered. */
sealed class EnterEmailCodeResult : Parcelable {

    @Parcelize
    data class AuthSuccess(
        val phone: String,
        val expires: Long,
        val accessToken: String,
        val refreshToken: String,
    ) : EnterEmailCodeResult()

    @Parcelize
    data object SwitchToSms : EnterEmailCodeResult()

    @Parcelize
    data class BackClick(val type: String) : EnterEmailCodeResult()

    @Parcelize
    data class AnotherWaysToLoginClick(val delayFrom: Long, val timeout: Long) : EnterEmailCodeResult()

    /** [resendIn] is the remaining resend countdown in seconds. */
    @Parcelize
    data class OpenNotReceivedCodeDialog(val resendIn: Int) : EnterEmailCodeResult()

    companion object {
        private const val BUNDLE_KEY: String = "EnterEmailCodeResult_SerializeKey"

        fun toBundle(res: EnterEmailCodeResult, bundle: Bundle? = null): Bundle {
            val destination = bundle ?: bundleOf()
            destination.putParcelable(BUNDLE_KEY, res)
            return destination
        }
    }
}
