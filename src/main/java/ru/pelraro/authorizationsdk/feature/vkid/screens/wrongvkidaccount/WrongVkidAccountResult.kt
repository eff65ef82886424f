/*
 * Models the wrong-account screen's outcome as a parcelable sealed type and moves it in and out of
 * a Bundle under one fixed key.
 */
package ru.pelraro.authorizationsdk.feature.vkid.screens.wrongvkidaccount

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.core.os.bundleOf
import kotlinx.parcelize.Parcelize

sealed class WrongVkidAccountResult : Parcelable {

    @Parcelize
    data object Dismiss : WrongVkidAccountResult()

    companion object {
        private const val KEY = "WrongVkidAccountResult_SerializeKey"

        /**
         * Writes into the given bundle when there is one, otherwise into a new one, and returns
         * that bundle. An earlier value under the key is overwritten.
         */
        fun toBundle(res: WrongVkidAccountResult, bundle: Bundle? = null) = if (bundle == null) {
            bundleOf().apply { putParcelable(KEY, res) }
        } else {
            bundle.apply { putParcelable(KEY, res) }
        }

        /**
         * Returns null for a null bundle or a missing key. From Android 13 (TIRAMISU) on it uses
         * the class-typed getParcelable; older versions use the untyped overload.
         */
        fun toWrongVkidAccountResult(res: Bundle?): WrongVkidAccountResult? = if (res == null) {
            null
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            res.getParcelable(KEY, WrongVkidAccountResult::class.java)
        } else {
            res.getParcelable<WrongVkidAccountResult>(KEY)
        }
    }
}
