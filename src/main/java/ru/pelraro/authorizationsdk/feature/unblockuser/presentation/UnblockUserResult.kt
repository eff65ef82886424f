/*
 * Carries the unblock screen's outcome as a Parcelable stored under one fixed bundle key. toBundle
 * and fromBundle must keep using the same key, or results written by one will not be found by the
 * other.
 */
package ru.pelraro.authorizationsdk.feature.unblockuser.presentation

import android.os.Build
import android.os.Bundle
import android.os.Parcelable

import androidx.core.os.bundleOf
import kotlinx.parcelize.Parcelize

sealed class UnblockUserResult : Parcelable {

    @Parcelize
    data object OpenChangeVkPassword : UnblockUserResult()

    @Parcelize
    data object BackClick : UnblockUserResult()

    companion object {

        // Writes the result into the given bundle, or into a new one when none is passed
        fun toBundle(res: UnblockUserResult, bundle: Bundle? = null): Bundle {
            val target = bundle ?: bundleOf()
            target.putParcelable("UnblockUserResult_SerializeKey", res)
            return target
        }

        fun fromBundle(res: Bundle?): UnblockUserResult? {
            // A null bundle gives null, and so does a bundle that lacks the key.
            if (res == null) return null
            // From API 33 on, the typed getParcelable overload is used; older versions fall back
            // to the deprecated untyped one.
            return if (Build.VERSION.SDK_INT >= 33) {
                res.getParcelable("UnblockUserResult_SerializeKey", UnblockUserResult::class.java)
            } else {
                @Suppress("DEPRECATION")
                res.getParcelable("UnblockUserResult_SerializeKey")
            }
        }
    }

}
