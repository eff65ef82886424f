/*
 * Shows the ending-subscription screen at most once per seven-day window, while a subscription end
 * time is recorded and not renewed. checkCondition combines isEndingSubscription with the weekly
 * gate. The posted open step stores the current time, which the gate reads on the next check.
 */
package ru.pelraro.cloud.promo.manager.conditions

import androidx.fragment.app.FragmentActivity
import time.Clock2
import time.ClockProvider
import ru.pelraro.cloud.billing.Billing
import ru.pelraro.cloud.promo.manager.LifecycleAwarePromo
import ru.pelraro.cloud.ui.endingsubscription.EndingSubscriptionActivity
import ru.pelraro.cloud.utils.Preferences
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import java.util.concurrent.TimeUnit

class EndingSubscriptionCondition(
    activity: FragmentActivity,
    private val billing: Billing,
) : LifecycleAwarePromo(activity) {

    private val preferences: Preferences = Preferences.getInstance()
    private val clock : Clock2 = ClockProvider.get()

    private fun shouldShow() = isEndingSubscription() && isLastShownOverWeekAgo()
    /**
     * The gap must exceed 7 days, which is 604,800,000 ms; exactly seven days later still fails.
     */
    private fun isLastShownOverWeekAgo(): Boolean =
        clock.now() - preferences.getLastEndingSubscriptionTime() > TimeUnit.DAYS.toMillis(7)

    /**
     * Public, so callers can ask it without the weekly gate. A stored end time of 0 or less fails,
     * as does a renewed subscription, missing billing or a disabled remote flag.
     */
    fun isEndingSubscription(): Boolean =
        preferences.getEndingSubscriptionTime() > 0
                && !preferences.isSubscriptionRenewed()
                && billing.isBillingAvailable()
                && RemoteParams.getInstance().isEndingSubscriptionEnabled()

    override fun checkCondition(): Boolean = shouldShow()

    override fun execute(): Boolean {
        postRunnable {
            openEndingSubscription()
        }
        return true
    }

    override fun isSingle(): Boolean = true

    override fun getBlockedType(): Int = -2

    override fun getId(): String = "EndingSubscriptionCondition"

    private fun openEndingSubscription() {
        // The time is saved before the activity check, so it is recorded even when activity is
        // null and nothing opens.
        preferences.saveEndingSubscriptionShownTime(clock.now())
        activity?.let {
            EndingSubscriptionActivity.start(it)
        }
    }
}
