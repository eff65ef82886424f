/*
 * Defines the results a VK support screen hands back, as a Parcelable sealed class, with helpers
 * that store one in a Bundle and read it back. Every case is @Parcelize, so any of them can go
 * through putInBundle and fromBundle under the same single key.
 */
package ru.pelraro.authorizationsdk.feature.vkid.screens.vkfragmentsupport

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.core.os.bundleOf
import kotlinx.parcelize.Parcelize
import ru.pelraro.social_auth.domain.AuthResult

internal sealed class VkFragmentSupportResult : Parcelable {
    @Parcelize
    data class FallbackToPassword(
        val email: String
    ) : VkFragmentSupportResult()

    @Parcelize
    data class ForwardingToPassword(
        val email: String,
        val authResult: AuthResult
    ) : VkFragmentSupportResult()

    @Parcelize
    data object BackClick : VkFragmentSupportResult()

    @Parcelize
    data object ForwardingSuccess : VkFragmentSupportResult()

    @Parcelize
    data class Error(
        val message: String
    ) : VkFragmentSupportResult()

    companion object {
        private const val VK_FAST_LOGIN_RESULT_SERIALIZE_KEY = "VkFastLoginResult_SerializeKey"

        /**
         * Passing an existing bundle adds the entry to it and returns that same bundle. A second
         * put replaces the earlier result under the key.
         */
        fun putInBundle(res: VkFragmentSupportResult, bundle: Bundle? = null): Bundle {
            return (bundle ?: bundleOf()).apply {
                putParcelable(VK_FAST_LOGIN_RESULT_SERIALIZE_KEY, res)
            }
        }

        fun fromBundle(res: Bundle?): VkFragmentSupportResult? {
            return if (res != null) {
                // From API 33 (TIRAMISU) the typed getParcelable overload is used, and older
                // versions use the untyped one. Either returns null when the key is absent.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    res.getParcelable(
                        VK_FAST_LOGIN_RESULT_SERIALIZE_KEY,
                        VkFragmentSupportResult::class.java
                    )
                } else {
                    res.getParcelable(VK_FAST_LOGIN_RESULT_SERIALIZE_KEY)
                }
            } else {
                null
            }
        }
    }
}
