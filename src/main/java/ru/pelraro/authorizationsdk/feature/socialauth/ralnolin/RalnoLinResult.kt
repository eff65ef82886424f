/*
 * Defines the closed set of outcomes the ralnolin flow can report, and moves any one of them
 * through an Android Bundle under one fixed key. toBundle and fromBundle must use the same key
 * string, because a result written under one key cannot be read back under another.
 */
package ru.pelraro.authorizationsdk.feature.socialauth.ralnolin

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.core.os.bundleOf
import kotlinx.parcelize.Parcelize
import ru.pelraro.authorizationsdk.feature.core.presentation.FeatureMarker

sealed interface RalnoLinResult : Parcelable {
    @Parcelize
    data object BackClick : FeatureMarker, RalnoLinResult

    @Parcelize
    data class BindNewAccount(
        val mailToken: String,
        val vkAccessToken: String
    ) : RalnoLinResult

    @Parcelize
    data class ChoiceAccount(
        val vkAccessToken: String
    ) : RalnoLinResult

    @Parcelize
    data class FinishEsiaAuth(
        val email: String,
        val agToken: String
    ) : RalnoLinResult

    @Parcelize
    data class Fail(
        val error: String
    ) : RalnoLinResult

    @Parcelize
    data class Error(
        val message: String
    ) : RalnoLinResult

    companion object {
        // Stores the result in the given bundle, or in a new one when none is passed.
        fun toBundle(res: RalnoLinResult, bundle: Bundle? = null): Bundle {
            return (bundle ?: bundleOf()).also {
                it.putParcelable("RalnoLinResult_SerializeKey", res)
            }
        }

        fun fromBundle(bundle: Bundle?): RalnoLinResult? {
            // A null bundle gives null without any lookup.
            if (bundle == null) return null
            // Android 13 (API 33) added the class-typed getParcelable; older releases only have
            // the deprecated untyped call. In both branches a bundle without the key yields null.
            return if (Build.VERSION.SDK_INT >= 33) {
                bundle.getParcelable("RalnoLinResult_SerializeKey", RalnoLinResult::class.java)
            } else {
                @Suppress("DEPRECATION")
                bundle.getParcelable("RalnoLinResult_SerializeKey")
            }
        }
    }
}
