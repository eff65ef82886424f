/*
 * Decides whether the limited auto-upload screen may be shown, and opens it. canAutoUpload needs
 * billing to be available, the user not to be paid, isPddAccount to be false and the remote flag
 * to be enabled. It also needs the stored show count to be under the remote maximum and the
 * cooldown since the stored last-shown time to have passed. Nothing here raises the count or
 * records the time.
 */
package ru.pelraro.cloud.limited.autoupload

import access.SourceAccessGate
import android.app.Activity
import ru.pelraro.cloud.billing.Billing
import ru.pelraro.cloud.ui.splash.UniversalEvsaNixActivity
import ru.pelraro.cloud.utils.Preferences
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams

class LimitedAutoUploadHelper(
    private val remoteParamsProvider: Provider<RemoteParams>,
    private val preferences: Preferences,
    private val billing: Billing,
    private val isUserPaidUseCase: SourceAccessGate
) {

    private val TAG = "LimitedAutoUploadHelper"

    companion object;

    private fun isBelowLimit(): Boolean {
        // Strictly less than: a remote maximum of 0 blocks the screen entirely.
        return preferences.getLimitedAutoUploadShownCount() < remoteParamsProvider.get().getLimitedAutoUploadMaxShowCount()
    }

    private fun isCooldownElapsed(): Boolean {
        // Turns hours into milliseconds as a Long; for example, 24 hours gives 86,400,000.
        val cooldownInMillis = remoteParamsProvider.get().getLimitedAutoUploadIntervalHours() * (60 * 60 * 1000L)
        // Strict comparison, so the screen is allowed only once the current time is past the
        // last-shown time plus the full cooldown.
        return System.currentTimeMillis() > (preferences.getLimitedAutoUploadLastShownTime() + cooldownInMillis)
    }

    fun canAutoUpload(): Boolean {
        val billingAvailable = billing.isBillingAvailable()
        val enabled = remoteParamsProvider.get().isLimitedAutoUploadEnabled()
        val userPaid = isUserPaidUseCase.isSourceAllowed(TAG)
        val pddAccount = preferences.isPddAccount()
        // The four values above are always read, while the limit and cooldown checks run only if
        // all of them pass.
        return billingAvailable
                && !userPaid
                && !pddAccount
                && enabled
                && isBelowLimit()
                && isCooldownElapsed()
    }

    fun openLimitedAutoUploadScreen(activity: Activity, place: String) {
        UniversalEvsaNixActivity.start(
            activity,
            UniversalEvsaNixActivity.Companion.EvsaNixSplash.LIMITED_AUTO_UPLOAD,
            place
        )
    }
}
