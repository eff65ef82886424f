/*
 * Represents the dialog's two outcomes, an unblock click or a dismiss, as a Parcelable sealed type
 * and moves it in and out of a Bundle under one fixed key. toBundle writes into the given bundle
 * or a new one. fromBundle reads the value back, using the typed getter on API 33 and later.
 */
package ru.pelraro.authorizationsdk.feature.mrim

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.core.os.bundleOf
import kotlinx.parcelize.Parcelize

sealed class MrimDialogResult : Parcelable {
    @Parcelize
    data object ClickUnblock : MrimDialogResult()

    @Parcelize
    data object Dismiss : MrimDialogResult()

    companion object {

        private const val KEY_RESULT = "MrimDialogResult_SerializeKey"

        fun toBundle(res: MrimDialogResult, bundle: Bundle? = null): Bundle {
            return (bundle ?: bundleOf()).apply {
                putParcelable(KEY_RESULT, res)
            }
        }

        fun fromBundle(result: Bundle?): MrimDialogResult? {
            // A null bundle gives null, and so does a bundle that lacks the key.
            result ?: return null
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                result.getParcelable(KEY_RESULT, MrimDialogResult::class.java)
            } else {
                @Suppress("DEPRECATION")
                result.getParcelable(KEY_RESULT)
            }
        }
    }
}
