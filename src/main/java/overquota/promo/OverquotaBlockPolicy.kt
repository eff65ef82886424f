package overquota.promo

import time.Clock2
import time.ClockProvider
import ru.pelraro.cloud.utils.Preferences
import java.util.concurrent.TimeUnit

/**
 * Инкапсулирует логику определения "cooldown" баннера в пределах суток.
 */
class OverquotaBlockPolicy(
    private val preferences: Preferences
) {
    private val clock: Clock2 = ClockProvider.get()

    companion object {
        // 86,400,000 ms, a fixed 24 hours from closing rather than the next calendar day.
        private val BLOCK_PERIOD_MILLIS = TimeUnit.DAYS.toMillis(1)
    }

    /**
     * Stores the current clock time; isCooldownPassed measures from this moment.
     */
    fun markClosed() = preferences.setLastTimeOverquotaInfoBlockClosed(clock.now())

    /**
     * @return true — если с последнего закрытия прошло не меньше суток.
     */
    fun isCooldownPassed(): Boolean =
        clock.now() >= preferences.getLastTimeOverquotaInfoBlockClosed() + BLOCK_PERIOD_MILLIS
}
