/*
 * Turns a numeric log value into a coarse range label for analytics.
 */
package ru.pelraro.authorizationsdk.feature.utilfeature.sessionrestore

import ru.pelraro.analytics.LogEvaluator

class TimeRangeLogEvaluator : LogEvaluator<Any?> {

    override fun abort() = false

    override fun evaluate(it: Any?) = (it as Number).toInt().describeRange()

    /**
     * Above 172800 gives overLabel and zero or less gives "0"; otherwise both bounds are
     * value/1800*48 with integer division, so 2700 gives "[48 - 96]".
     */
    fun Int.describeRange(): String = when {
        this > 48 * HOUR -> overLabel
        this <= 0 -> "0"
        else -> "[${this.toHalfHourSlots()} - ${(this + HALF_HOUR).toHalfHourSlots()}]"
    }

    companion object {
        private const val HALF_HOUR = 30 * 60
        private const val HOUR = 2 * HALF_HOUR

        private val overLabel = "Over${(48 * HOUR).toHalfHourSlots()}"

        private fun Int.toHalfHourSlots() = this / HALF_HOUR * 48
    }
}
