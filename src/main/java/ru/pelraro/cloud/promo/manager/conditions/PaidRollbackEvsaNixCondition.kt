/*
 * Decides when to offer a paid-rollback flow and starts it. checkCondition requires isEligible
 * (remote flag on, billing available, isPddAccount unset, not paid, rollback not yet enabled) and
 * a stored session timestamp at least a remote number of days old. execute posts launchRollback,
 * which, in the activity's lifecycleScope, records an end time, enables the rollback, resets the
 * start time to 0 and opens the rollback activity. Once the enabled flag is stored, isEligible
 * turns false, so the offer is not made again.
 */
package ru.pelraro.cloud.promo.manager.conditions

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import access.SourceAccessGate
import kotlinx.coroutines.launch
import ru.pelraro.cloud.billing.Billing
import ru.pelraro.cloud.promo.manager.LifecycleAwarePromo
import ru.pelraro.cloud.ui.splash.paidrollbackdivkit.PaidRollbackEvsaNixActivity
import ru.pelraro.cloud.utils.Preferences
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import java.util.concurrent.TimeUnit

class PaidRollbackEvsaNixCondition(
    activity: FragmentActivity,
    private val preferences: Preferences,
    private val billing: Billing,
    private val isUserPaidUseCase: SourceAccessGate
) : LifecycleAwarePromo(activity) {

    companion object;

    private val fragmentActivity: FragmentActivity = activity

    private val tag = "PaidRollbackEvsaNixCondition"

    override fun getId(): String = "PaidRollbackEvsaNixCondition"
    override fun getBlockedType(): Int = -2

    private val isBillingAvailable get() = billing.isBillingAvailable()

    private val isEligible: Boolean
        get() = isRemoteFlagEnabled &&
                isBillingAvailable &&
                !hasPddAccount &&
                !isUserPaid &&
                !preferences.isPaidRollbackEnabled()

    private val isRollbackIntervalPassed: Boolean
        get() {
            // Stored in seconds
            val sessionTimestamp = preferences.getPaidRollbackTimestamp() * 1_000
            // A stored 0 fails the check instead of counting days since the epoch.
            if (sessionTimestamp == 0L) return false
            val now = System.currentTimeMillis()
            // toDays truncates, so with a threshold of 3, a session 2 days 23 hours old gives
            // daysSince 2 and fails.
            val daysSince = TimeUnit.MILLISECONDS.toDays(now - sessionTimestamp)
            return daysSince >= RemoteParams.instance.getPaidRollbackDaysThreshold()
        }

    private fun launchRollback() {
        fragmentActivity.lifecycleScope.launch {
            val expiresAt = System.currentTimeMillis() +
                    TimeUnit.HOURS.toMillis(RemoteParams.instance.getPaidRollbackDurationHours())
            preferences.setPaidRollbackEndTime(expiresAt)
            preferences.setPaidRollbackEnabled(true)
            preferences.setPaidRollbackStartTime(0L)
            PaidRollbackEvsaNixActivity.start(fragmentActivity)
        }
    }

    private val hasPddAccount: Boolean get() = preferences.isPddAccount

    private val isRemoteFlagEnabled: Boolean get() = RemoteParams.instance.isPaidRollbackEvsaNixEnabled()

    /**
     * The gate is asked with this class's tag as the source.
     */
    private val isUserPaid: Boolean get() = isUserPaidUseCase.isSourceAllowed(tag)

    override fun checkCondition(): Boolean = isEligible && isRollbackIntervalPassed

    override fun isSingle(): Boolean = true

    override fun execute(): Boolean {
        postRunnable { launchRollback() }
        return true
    }
}
