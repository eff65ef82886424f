package ru.pelraro.authorizationsdk.feature.customserver.presentation

import android.os.Bundle
import android.os.Parcelable
import androidx.core.os.bundleOf
import kotlinx.parcelize.Parcelize

/** Results of the custom mail server (IMAP) sign-in screen. */
sealed class CustomServerResult : Parcelable {

    @Parcelize
    data class Success(val email: String, val password: String) : CustomServerResult()

    @Parcelize
    data class LocalImapSuccess(
        val email: String,
        val serverAddress: String,
        val password: String,
    ) : CustomServerResult()

    @Parcelize
    data object BackClick : CustomServerResult()

    companion object {
        private const val BUNDLE_KEY: String = "CustomServerResult_SerializeKey"

        fun toBundle(res: CustomServerResult, bundle: Bundle? = null): Bundle {
            val destination = bundle ?: bundleOf()
            destination.putParcelable(BUNDLE_KEY, res)
            return destination
        }
    }
}
