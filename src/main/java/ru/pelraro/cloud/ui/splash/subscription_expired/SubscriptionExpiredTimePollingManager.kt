package ru.pelraro.cloud.ui.splash.subscription_expired

import h3.a_2
import h3.d_2
import ru.pelraro.cloud.utils.Preferences
import java.util.concurrent.TimeUnit

class SubscriptionExpiredTimePollingManager(private val preferences: Preferences) {
    companion object {
        private val shortDelayMillis = TimeUnit.DAYS.toMillis(2)
        private val mediumDelayMillis = TimeUnit.DAYS.toMillis(5)
        private val longDelayMillis = TimeUnit.DAYS.toMillis(30)
    }

    private val clock: a_2 = d_2.a()

    fun isTimeToPoll(): Boolean {
        val count = preferences.W0()
        val lastCheckTime = preferences.O1()
        val delay = delayForPollCount(count)
        return clock.now() >= lastCheckTime + delay
    }

    private fun delayForPollCount(counter: Int): Long {
        return when (counter) {
            0 -> 0
            in 1..2 -> shortDelayMillis
            in 3..4 -> mediumDelayMillis
            else -> longDelayMillis
        }
    }

    fun markPolled() {
        preferences.w7(preferences.W0().inc())
        preferences.w7(preferences.W0())
        preferences.j8(clock.now())
    }
}
