/*
 * Defines the three outcomes of the change-password flow as Parcelable objects and moves them
 * through a Bundle under one fixed key: putInto writes a result and fromBundle reads it back.
 */
package ru.pelraro.authorizationsdk.feature.changepassword.presentation

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.core.os.bundleOf
import kotlinx.parcelize.Parcelize

sealed class ChangePasswordResult : Parcelable {

    @Parcelize
    data object Success : ChangePasswordResult()

    @Parcelize
    data object BackClick : ChangePasswordResult()

    @Parcelize
    data object NotAuthorizedError : ChangePasswordResult()

    companion object {
        /**
         * Writes into the given bundle when one is passed, or into a new empty one, replacing any
         * earlier value under KEY.
         */
        fun putInto(res: ChangePasswordResult, bundle: Bundle? = null): Bundle {
            return (bundle ?: bundleOf()).also {
                it.putParcelable(KEY, res)
            }
        }

        /**
         * Returns null when the bundle is null or holds nothing under KEY.
         */
        fun fromBundle(res: Bundle?): ChangePasswordResult? {
            return res?.let {
                // From API 33 the typed getParcelable overload is used; older versions fall back
                // to the deprecated untyped call.
                if (Build.VERSION.SDK_INT >= 33) {
                    it.getParcelable(KEY, ChangePasswordResult::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    it.getParcelable<ChangePasswordResult>(KEY)
                }
            }
        }

        private const val KEY = "ChangePasswordResult_SerializeKey"
    }
}
