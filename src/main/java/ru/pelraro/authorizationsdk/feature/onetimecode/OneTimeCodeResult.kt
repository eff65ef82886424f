/*
 * Defines the outcomes the one-time-code screen can report, from closing and switching to password
 * through success with email, params and cookies to an error message. The companion moves one
 * outcome through a Bundle as a Parcelable under a single fixed key, which toBundle and fromBundle
 * share.
 */
package ru.pelraro.authorizationsdk.feature.onetimecode

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.core.os.bundleOf
import kotlinx.parcelize.Parcelize
import ru.pelraro.authorizationsdk.feature.core.presentation.FeatureMarker

sealed class OneTimeCodeResult : Parcelable {

    @Parcelize
    object OnClose : OneTimeCodeResult(), FeatureMarker

    @Parcelize
    data class SwitchToPassword(
        val email: String
    ) : OneTimeCodeResult()

    @Parcelize
    class Success(
        val email: String,
        val params: Map<String, String>,
        val cookie: Map<String, String>
    ) : OneTimeCodeResult()

    @Parcelize
    class Error(
        val error: String
    ) : OneTimeCodeResult()

    companion object {
        fun toBundle(res: OneTimeCodeResult, bundle: Bundle? = null): Bundle {
            // If a bundle is passed, the entry is added to it and that same instance is returned;
            // otherwise a new empty bundle is created.
            val target = bundle ?: bundleOf()
            target.putParcelable("OneTimeCodeResult_SerializeKey", res)
            return target
        }

        fun fromBundle(bundle: Bundle?): OneTimeCodeResult? {
            return bundle?.let {
                // API 33 and above use the typed getParcelable overload, and older levels fall
                // back to the deprecated untyped one; a null bundle or a missing key gives null.
                if (Build.VERSION.SDK_INT >= 33) {
                    it.getParcelable("OneTimeCodeResult_SerializeKey", OneTimeCodeResult::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    it.getParcelable("OneTimeCodeResult_SerializeKey")
                }
            }
        }
    }
}
