/*
 * Decides when the ending-subscription and save-tariff info blocks may appear again, using show
 * times and a show count kept in Preferences. recordShown stores the current clock time, and also
 * raises the count for ending-subscription. shouldShow compares the clock against that stored time
 * plus a delay. Any other block type is never recorded and never shown.
 */
package app.promo3

import time.Clock
import time.ClockProvider
import java.util.concurrent.TimeUnit
import ru.pelraro.cloud.promo.items.ui.BaseInfoBlock
import ru.pelraro.cloud.utils.Preferences
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams

class InfoBlockTimer(
    private val preferences: Preferences,
    private val clock: Clock = ClockProvider.get()
) {


    companion object {
        private val SHORT_DELAY = TimeUnit.DAYS.toMillis(2)
        private val LONG_DELAY = TimeUnit.DAYS.toMillis(5)
    }

    fun recordShown(infoBlockType: BaseInfoBlock.TYPE) {
        when(infoBlockType) {
            BaseInfoBlock.TYPE.ENDING_SUBSCRIPTION -> {
                preferences.setEndingSubscriptionCount(preferences.getEndingSubscriptionCount() + 1)
                preferences.setEndingSubscriptionTime(clock.now())
            }

            BaseInfoBlock.TYPE.PROMO_SAVE_TARIFF -> preferences.setSaveTariffTime(
                clock.now()
            )
            else -> Unit
        }
    }

    fun shouldShow(infoBlockType: BaseInfoBlock.TYPE): Boolean {
        return when(infoBlockType) {
            BaseInfoBlock.TYPE.ENDING_SUBSCRIPTION -> {
                val showCount = preferences.getEndingSubscriptionCount()
                val savedTime: Long = preferences.getEndingSubscriptionTime()
                val loopDelay = delayFor(showCount)
                // Example: with a count of 1 and a last show at time T, the block returns once now
                // reaches T plus two days; with a count of 0 it shows as soon as now is at least
                // the stored time.
                clock.now() >= savedTime + loopDelay
            }


            BaseInfoBlock.TYPE.PROMO_SAVE_TARIFF -> {
                val savedTime: Long = preferences.getSaveTariffTime()
                // The wait after the last show comes from remote configuration, not from the fixed
                // delays below.
                clock.now() >= savedTime + RemoteParams.getInstance().getSaveTariffPromoPeriod()
            }

            else -> false
        }
    }

    /**
     * Maps the show count to a delay: 0 gives none, 1 gives two days, and 2 or more, or any
     * negative count, gives five days.
     */
    private fun delayFor(counter: Int): Long {
        return when (counter) {
            0 -> 0L
            1 -> SHORT_DELAY
            else -> LONG_DELAY
        }
    }
}
