/*
 * Defines the parcelable results a create-cloud flow can report, and moves them in and out of a
 * Bundle under one fixed key. FinishAuth carries the login, tokens and expiry; StartCloudLogin and
 * BackClick carry no credentials. toBundle writes a result into a given Bundle or a new one.
 * fromBundle reads it back using the typed getter on API 33 and newer, and the deprecated untyped
 * getter on older versions.
 */
package ru.pelraro.authorizationsdk.feature.login.presentation.flavor.cloud.createcloud

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.core.os.bundleOf
import kotlinx.parcelize.Parcelize

sealed class CreateCloudResult : Parcelable {

    @Parcelize
    data class FinishAuth(
        val login: String,
        val token: String,
        val refreshToken: String,
        val expires: Long,
    ) : CreateCloudResult()

    @Parcelize
    data object StartCloudLogin : CreateCloudResult()

    @Parcelize
    data class BackClick(val type: String) : CreateCloudResult()

    companion object {
        /**
         * toBundle and fromBundle must share this key, otherwise reads find nothing.
         */
        private const val CREATE_SERIALIZE_KEY = "CreateCloudResult_SerializeKey"

        // :> дженерикирую, чтобы можно было подставлять любой класс, унаследованный от
        // CreateCloudResult
        fun <T : CreateCloudResult> toBundle(res: T, bundle: Bundle? = null): Bundle =
            (bundle ?: bundleOf()).apply {
                putParcelable(CREATE_SERIALIZE_KEY, res)
            }

        /**
         * Returns null when the bundle is null or holds no value under the key.
         */
        fun fromBundle(res: Bundle?): CreateCloudResult? {
            if (res == null) return null
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                res.getParcelable(CREATE_SERIALIZE_KEY, CreateCloudResult::class.java)
            } else {
                @Suppress("DEPRECATION")
                res.getParcelable(CREATE_SERIALIZE_KEY)
            }
        }
    }
}
