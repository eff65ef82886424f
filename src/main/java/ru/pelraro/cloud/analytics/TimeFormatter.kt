/*
 * Turns a duration into a coarse bucketed string for analytics. The time is divided by
 * evaluateAccuracy and then rounded to a step that grows with the value. The result is scaled back
 * up, and anything above 1000 units becomes a fixed capped label.
 */
package ru.pelraro.cloud.analytics

class TimeFormatter(private val evaluateAccuracy: Int) {
    private fun Double.formatWithFactor(factor: Int): String {
        // Uses the step five times larger once the value passes five steps. For example, 700 units
        // with factor 100 rounds to a multiple of 500.
        return if (this > factor * 5) this.formatRounded(factor * 5) else this.formatRounded(factor)
    }

    private fun Double.formatRounded(accuracy: Int) = (this.roundToAccuracy(accuracy) * evaluateAccuracy).toString()

    private fun Double.roundToAccuracy(accuracy: Int): Long { // Rounds to the nearest multiple of accuracy.
        return Math.round(this / accuracy) * accuracy
    }


    /**
     * Negative times return "<0". Example with evaluateAccuracy 10: time 2345 gives 234.5 units
     * and is rounded to 200, giving "2000". Time 7000 gives 700 units and is rounded to 500,
     * giving "5000". Above 10000 the result is "10000+".
     */
    fun format(time: Long): String {
        if (time < 0) return "<0"
        val timeAccuracyFactor = time / evaluateAccuracy.toDouble()
        return when {
            timeAccuracyFactor > 1000 -> "${evaluateAccuracy * 1000}+"
            timeAccuracyFactor > 100 -> timeAccuracyFactor.formatWithFactor(100)
            timeAccuracyFactor > 10 -> timeAccuracyFactor.formatWithFactor(10)
            else -> timeAccuracyFactor.formatWithFactor(1)
        }

    }

    private companion object
}
