/*
 * Represents each outcome of a VK password-restore flow as a Parcelable sealed type and moves one
 * outcome in and out of an Android Bundle. toBundle stores the result under a single fixed key,
 * and fromBundle reads it back from that same key, so the two calls must be used as a pair.
 */
package ru.pelraro.authorizationsdk.feature.restorevkpassword.presentation

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.core.os.bundleOf
import kotlinx.parcelize.Parcelize
import ru.pelraro.authorizationsdk.feature.vkid.domain.model.exchange.ExchangeVkidResult

sealed class RestoreVkResult : Parcelable {

    @Parcelize
    object BackClick : RestoreVkResult()

    @Parcelize
    object Cancel : RestoreVkResult()

    @Parcelize
    data object Error : RestoreVkResult()

    @Parcelize
    object NoActivity : RestoreVkResult()


    @Parcelize
    data object LimitError : RestoreVkResult()

    @Parcelize
    data class RestoreSuccessToChoice(
        private val data: ExchangeVkidResult.Success
    ) : RestoreVkResult() {

        fun getData(): ExchangeVkidResult.Success {
            return data
        }
    }

    @Parcelize
    data class OpenMailRestore(
        private val emailForRestore: String,
        private val isRebind : Boolean
    ) : RestoreVkResult() {

        fun getEmailForRestore(): String {
            return emailForRestore
        }

        fun isRebind(): Boolean {
            return isRebind
        }
    }

    @Parcelize
    data class RestoreSuccess(
        val email: String,
        private val agToken: String
    ) : RestoreVkResult() {

        fun getAgToken(): String {
            return agToken
        }
    }

    companion object {

        /**
         * When a bundle is passed in, the result is written into it and its other entries stay.
         * Otherwise a new empty bundle is created. Any earlier value under the key is overwritten.
         */
        fun toBundle(res: RestoreVkResult, bundle: Bundle? = null): Bundle {
            return (bundle ?: bundleOf())
                .apply {
                    putParcelable(
                        SERIALIZE_KEY,
                        res
                    )
                }
        }

        /**
         * Returns null when the bundle is null or holds nothing under the key.
         */
        fun fromBundle(bundle: Bundle?): RestoreVkResult? {
            return bundle?.let {
                // The class-typed getParcelable exists only from API 33 (TIRAMISU). Older levels
                // fall back to the untyped overload.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    bundle.getParcelable(SERIALIZE_KEY, RestoreVkResult::class.java)
                } else {
                    bundle.getParcelable<RestoreVkResult>(SERIALIZE_KEY)
                }
            }
        }

        private const val SERIALIZE_KEY = "RestoreVkResult_SerializeKey"
    }
}
