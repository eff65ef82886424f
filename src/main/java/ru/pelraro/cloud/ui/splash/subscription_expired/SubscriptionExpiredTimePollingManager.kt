/*
 * Decides whether the subscription-expired splash may be shown again, spacing the shows further
 * apart as more of them happen. isTimeToPoll reads the stored show count and last show time from
 * Preferences, maps the count to a delay and compares it with the clock. markPolled should follow
 * each show so that the count and the time move forward.
 */
package ru.pelraro.cloud.ui.splash.subscription_expired

import time.Clock
import time.ClockProvider
import ru.pelraro.cloud.utils.Preferences
import java.util.concurrent.TimeUnit

class SubscriptionExpiredTimePollingManager(private val preferences: Preferences) {
    companion object {
        private val shortDelayMillis = TimeUnit.DAYS.toMillis(2)
        private val mediumDelayMillis = TimeUnit.DAYS.toMillis(5)
        private val longDelayMillis = TimeUnit.DAYS.toMillis(30)
    }

    private val clock: Clock = ClockProvider.get()

    fun isTimeToPoll(): Boolean {
        val count = preferences.subscriptionExpiredSplashCount
        val lastCheckTime = preferences.subscriptionExpiredSplashTime
        val delay = delayForPollCount(count)
        return clock.now() >= lastCheckTime + delay
    }

    /**
     * Example: with count 3 the wait is 5 days after the last stored time, while count 0 passes at
     * once.
     */
    private fun delayForPollCount(counter: Int): Long {
        return when (counter) {
            0 -> 0
            in 1..2 -> shortDelayMillis
            in 3..4 -> mediumDelayMillis
            else -> longDelayMillis
        }
    }

    fun markPolled() {
        preferences.setSubscriptionExpiredSplashCount(preferences.subscriptionExpiredSplashCount.inc())
        preferences.setSubscriptionExpiredSplashCount(preferences.subscriptionExpiredSplashCount)
        preferences.setSubscriptionExpiredSplashTime(clock.now())
    }
}
