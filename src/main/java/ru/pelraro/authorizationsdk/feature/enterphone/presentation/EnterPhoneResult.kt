/*
 * Parcelable results of the phone-entry screen, plus a helper that packs one into a Bundle for
 * delivery to the caller.
 */
package ru.pelraro.authorizationsdk.feature.enterphone.presentation

import android.os.Bundle
import android.os.Parcelable

import androidx.core.os.bundleOf

import kotlinx.parcelize.Parcelize

import ru.pelraro.authorizationsdk.feature.core.presentation.FeatureMarker

sealed class EnterPhoneResult : Parcelable {
    @Parcelize
    data class BackClick(
        val type: String
    ) : EnterPhoneResult(), FeatureMarker

    companion object {
        fun toBundle(res: EnterPhoneResult, bundle: Bundle? = null): Bundle {
            val result = bundle ?: bundleOf()
            // A passed bundle is changed in place, and readers must use this exact key.
            result.putParcelable("EnterPhoneResult_SerializeKey", res)
            return result
        }
    }
}
