/*
 * Models the possible outcomes of the second-factor step as one sealed Parcelable type. The
 * outcomes can be passed between screens inside a Bundle. The companion writes and reads the
 * result under a single fixed key, so toBundle and fromBundle must be used as a pair.
 */
package ru.pelraro.authorizationsdk.feature.secondfactor.presentation

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.core.os.bundleOf
import kotlinx.parcelize.Parcelize
import ru.pelraro.authorizationsdk.feature.core.presentation.FeatureMarker

sealed class SecondStepResult: Parcelable {

    @Parcelize
    class Success(
        private val login: String,
        val additionalParams: HashMap<String, String>,
        val tsaCookie: String?,
        private val xmailLogin: String?,
        private val xmailMigrationFrom: String?
    ) : SecondStepResult()

    @Parcelize
    class Error(
        val error: String
    ) : SecondStepResult()

    @Parcelize
    class SwitchToPassword(val email: String) : SecondStepResult()

    @Parcelize
    class SwitchToRecovery(val email: String) : SecondStepResult()
    @Parcelize
    class BackClick(private val isXmailMigrationFlow: Boolean) : SecondStepResult(), FeatureMarker

    companion object BundleHelper {
        fun toBundle(res: SecondStepResult, bundle: Bundle? = null): Bundle {
            // Uses the caller's bundle when one is given, otherwise a new one, and returns it. An
            // earlier result under the same key is overwritten.
            return (bundle ?: bundleOf()).apply { putParcelable(SerializeKey, res) }
        }

        @Suppress("DEPRECATION")
        fun fromBundle(res: Bundle?): SecondStepResult? {
            return res?.run {
                // API 33 and later use the typed getParcelable overload. Older versions fall back
                // to the deprecated one, which is why the Suppress is needed. The result is null
                // for a null bundle or when no entry exists.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    res.getParcelable(SerializeKey, SecondStepResult::class.java)
                } else {
                    res.getParcelable<SecondStepResult>(SerializeKey)
                }
            }
        }
        private const val SerializeKey = "SecondStepResult_SerializeKey"
    }

}
