/*
 * Defines the two outcomes the before-recovery screen can report: a back press, or a restore
 * request carrying an email and fail URL. Each outcome is stored in a Bundle as a Parcelable under
 * one fixed key, so toBundle and fromBundle only work together.
 */
package ru.pelraro.authorizationsdk.feature.beforerecovery.presentation

import android.os.Build
import android.os.Bundle
import android.os.Parcelable

import androidx.core.os.bundleOf

import kotlinx.parcelize.Parcelize

sealed class BeforeRecoveryVKIDResult : Parcelable {

    @Parcelize
    data object BackClick : BeforeRecoveryVKIDResult()

    @Parcelize
    data class GoToRestore(
        val email: String,
        val failUrl: String
    ) : BeforeRecoveryVKIDResult()

    companion object {
        private const val SerializeKey = "BeforeRecoveryVKIDResult_SerializeKey"
        /**
         * Writes into the bundle passed in, so its other entries are kept. Without one, a new
         * empty bundle is created and returned.
         */
        fun toBundle(res: BeforeRecoveryVKIDResult, bundle: Bundle? = null) = (bundle ?: bundleOf()).apply {
            putParcelable(SerializeKey, res)
        }

        /**
         * Returns null when the bundle itself is null or has nothing under the key.
         */
        fun fromBundle(res: Bundle?): BeforeRecoveryVKIDResult? = res?.let {
            // The typed getParcelable overload exists only from API 33
            if (Build.VERSION.SDK_INT >= 33) {
                it.getParcelable(SerializeKey, BeforeRecoveryVKIDResult::class.java)
            } else {
                @Suppress("DEPRECATION")
                it.getParcelable(SerializeKey)
            }
        }
    }
}
