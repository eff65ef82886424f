/*
 * Computes how many seconds to wait so a show lands at a random second of the daily window
 * [windowStart, windowEnd): zero, or tomorrow's window, when inside it; later today before it;
 * tomorrow after it.
 */
package ru.pelraro.cloud.service.pushpuller

import kotlin.random.Random

class PullDelayCalculator(
    private val random: Random,
    private val currentTimeSec: () -> Long
) {
    fun computeDelay(windowStart: Long, windowEnd: Long, showInNextWindow: Boolean): Long {
        val time = currentTimeSec()
        return when {
            time in windowStart..windowEnd -> if (showInNextWindow) {
                DaySec - time + random.nextLong(windowStart, windowEnd)
            } else {
                0L
            }
            time <= windowStart -> random.nextLong(windowStart, windowEnd) - time
            else -> DaySec - time + random.nextLong(windowStart, windowEnd)
        }
    }

    companion object {
        const val DaySec: Long = 86400
    }
}
