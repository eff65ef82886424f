/*
 * Decides when a churn reminder may be shown again, with a wait that grows each time it is shown.
 * markShown raises a stored show count and stores the current time; shouldShow reads both back and
 * checks whether now has reached the last shown time plus the wait for that count.
 */
package app.promo.churn

import kotlin.time.Clock
import java.util.concurrent.TimeUnit
import ru.pelraro.cloud.utils.Preferences

class ChurnReminderPolicy(
    private val preferences: Preferences,
    private val clock: Clock
) {

    companion object {
        private val shortDelay = TimeUnit.DAYS.toMillis(2)
        private val mediumDelay = TimeUnit.DAYS.toMillis(5)
        private val longDelay = TimeUnit.DAYS.toMillis(30)
    }

    fun markShown() {
        val current = preferences.getShownCount()
        preferences.setShownCount(current + 1)
        preferences.setLastShownTime(clock.now().toEpochMilliseconds())
    }

    fun shouldShow(): Boolean {
        val currentCount = preferences.getShownCount()
        val lastShownTime = preferences.getLastShownTime()
        val delay = delayFor(currentCount)
        return clock.now().toEpochMilliseconds() >= lastShownTime + delay
    }

    // The delay grows with the number of times already shown
    fun delayFor(counter: Int): Long {
        // Example: count 3 falls in 3..4, so the wait is mediumDelay, five days; count 0 adds no
        // wait; a negative count reaches else and gets longDelay.
        return when (counter.toLong()) {
            0L -> 0
            in 1..2 -> shortDelay
            in 3..4 -> mediumDelay
            else -> longDelay
        }
    }

}
