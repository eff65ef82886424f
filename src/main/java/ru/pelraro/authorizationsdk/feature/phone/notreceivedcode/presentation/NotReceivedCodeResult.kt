package ru.pelraro.authorizationsdk.feature.phone.notreceivedcode.presentation

import android.os.Bundle
import android.os.Parcelable
import androidx.core.os.bundleOf
import kotlinx.parcelize.Parcelize

/** Choices of the "code not received" bottom sheet. */
sealed class NotReceivedCodeResult : Parcelable {

    @Parcelize
    data object Cancel : NotReceivedCodeResult()

    @Parcelize
    data object Report : NotReceivedCodeResult()

    @Parcelize
    data object Password : NotReceivedCodeResult()

    @Parcelize
    data object Retry : NotReceivedCodeResult()

    companion object {
        private const val BUNDLE_KEY: String = "NotReceivedCodeResult_SerializeKey"

        fun toBundle(res: NotReceivedCodeResult, bundle: Bundle? = null): Bundle {
            val destination = bundle ?: bundleOf()
            destination.putParcelable(BUNDLE_KEY, res)
            return destination
        }
    }
}
