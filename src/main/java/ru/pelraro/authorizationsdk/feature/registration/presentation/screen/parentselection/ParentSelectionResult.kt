/*
 * Defines the result this screen returns, and packs it into a Bundle and reads it back under one
 * private key. BackClick is the only case; toBundle and fromBundle are meant to be used as a pair.
 */
package ru.pelraro.authorizationsdk.feature.registration.presentation.screen.parentselection

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.core.os.bundleOf
import kotlinx.parcelize.Parcelize

@Parcelize
sealed class ParentSelectionResult : Parcelable {
    @Parcelize
    data object BackClick : ParentSelectionResult()

    companion object {
        fun toBundle(res: ParentSelectionResult, bundle: Bundle? = null): Bundle {
            // When a bundle is passed in, the entry is added to it and that same bundle is
            // returned; otherwise a new empty one is filled.
            return (bundle ?: bundleOf()).apply {
                putParcelable(PRODUCT_DIAL_KEY, res)
            }
        }

        fun fromBundle(res: Bundle?): ParentSelectionResult? {
            return if(res != null) {
                // API 33 and later use the typed getParcelable overload, and older levels use the
                // deprecated untyped one, so both read the same key.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    res.getParcelable(
                        PRODUCT_DIAL_KEY,
                        ParentSelectionResult::class.java
                    )
                } else {
                    @Suppress("DEPRECATION")
                    res.getParcelable(PRODUCT_DIAL_KEY)
                }
            }
            else {
                // A null bundle yields null rather than throwing.
                null
            }
        }

        private const val PRODUCT_DIAL_KEY = "ParentSelectionResult_SerializeKey"
    }
}
