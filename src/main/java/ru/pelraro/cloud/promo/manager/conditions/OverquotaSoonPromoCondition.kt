/*
 * Shows the overquota warning splash fragment before the quota runs out, at most once per
 * remote-configured delay. The checks run in order: the remote switch, billing available, a
 * non-PDD account, the delay elapsed since the stored shown time, and finally the helper's own
 * decision. execute posts showOverquotaSoonWarning, which shows the fragment and stores the
 * current time. That stored time restarts the delay window.
 */
package ru.pelraro.cloud.promo.manager.conditions

import androidx.fragment.app.FragmentActivity
import overquotawarning.OverquotaWarningSplashFragment
import java.lang.ref.WeakReference
import ru.pelraro.cloud.billing.Billing
import ru.pelraro.cloud.overquota.OverquotaHelper
import ru.pelraro.cloud.promo.manager.LifecycleAwarePromo
import ru.pelraro.cloud.utils.Preferences
import ru.pelraro.android_utils.time.TimeProvider
import ru.pelraro.utils.TimeUtils
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams

class OverquotaSoonPromoCondition(
    activity: FragmentActivity,
    private val preferencesProvider: Provider<Preferences>,
    private val remoteParamsProvider: Provider<RemoteParams>,
    private val billing: Billing,
    private val overquotaHelper: OverquotaHelper,
    private val systemTimeProvider: TimeProvider
) : LifecycleAwarePromo(activity) {

    companion object

    /**
     * The activity is read through this reference at show time. If it has been cleared, nothing is
     * shown and no time is stored.
     */
    private val activityRef = WeakReference(activity)

    override fun getId() = "OverquotaSoonCondition"

    override fun getBlockedType() = -2

    override fun checkCondition() = isOverquotaSoonEnabled()
            && hasActiveBilling()
            && isNotPddAccount()
            && isWarningTimeReached()
            && overquotaHelper.isNeedToShowWarning()

    override fun isSingle() = true

    override fun execute(): Boolean {
        postRunnable { showOverquotaSoonWarning() }
        return true
    }

    private fun showOverquotaSoonWarning() {
        activityRef.get()?.supportFragmentManager?.apply {
            OverquotaWarningSplashFragment.show(this, "OverquotaWarningSplash")
            // The time is stored right after showing, through the same provider
            // isWarningTimeReached reads, so the next check measures from this moment.
            preferencesProvider().setOverquotaWarningShownTime(systemTimeProvider.currentTimeMillis)
        }
    }

    private fun getWarningDelayMillis(): Long =
        TimeUtils.daysInMillis(remoteParamsProvider.get().getOverquotaWarningDelay())

    private fun isOverquotaSoonEnabled(): Boolean =
        remoteParamsProvider.get().isOverquotaWarningEnabled()

    private fun isNotPddAccount(): Boolean {
        return !preferencesProvider.get().isPddAccount
    }

    private fun isWarningTimeReached(): Boolean {
        // The comparison is strict. With the warning last shown at T and a 3-day delay, it is
        // allowed again only when now > T + 259,200,000.
        return systemTimeProvider.currentTimeMillis >
                preferencesProvider().getOverquotaWarningShownTime() + getWarningDelayMillis()
    }

    private fun hasActiveBilling(): Boolean = billing.isBillingAvailable()
}
