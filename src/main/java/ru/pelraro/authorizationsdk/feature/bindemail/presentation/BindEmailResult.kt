/*
 * Parcelable outcomes of the bind-email screen: login, signup and back navigation, each carrying
 * the bind type. The companion stores a result in a Bundle under one fixed key and reads it back.
 * On Android 13 (TIRAMISU) and later it reads with the typed getParcelable, and on earlier
 * versions with the deprecated untyped call.
 */
package ru.pelraro.authorizationsdk.feature.bindemail.presentation

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.core.os.bundleOf
import kotlinx.parcelize.Parcelize
import ru.pelraro.authorizationsdk.feature.core.presentation.FeatureMarker

sealed interface BindEmailResult : Parcelable {

    @Parcelize
    data class LoginClicked(
        val bindType: String,
        val bindToken: String,
        val vkAccessToken: String,
    ) : BindEmailResult

    @Parcelize
    data class SignupClicked(
        val bindType: String,
        val bindToken: String,
        val vkAccessToken: String,
        val password: String? = null,
        val login: String? = null,
    ) : BindEmailResult

    @Parcelize
    data class BackClick(
        val bindType: String,
    ) : FeatureMarker, BindEmailResult

    companion object {

        /**
         * Reuses the passed bundle, keeping its other entries, or creates an empty one when none
         * is given.
         */
        fun toBundle(res: BindEmailResult, bundle: Bundle? = null): Bundle {
            return (bundle ?: bundleOf()).apply {
                putParcelable(serializeKey, res)
            }
        }

        /**
         * Returns null when the bundle is null or has no BindEmailResult under the key.
         */
        fun fromBundle(res: Bundle?): BindEmailResult? {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                res?.getParcelable(serializeKey, BindEmailResult::class.java)
            } else {
                @Suppress("DEPRECATION")
                res?.getParcelable(serializeKey)
            }
        }

        private const val serializeKey = "BindEmailResult_SerializeKey"
    }
}
