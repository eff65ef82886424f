/*
 * Converts float seconds to milliseconds, rounding to the nearest value, so 0.0016 s becomes 2 ms.
 */
package ru.pelraro.omicron.util

import kotlin.math.roundToLong

internal object TimeConverter {
    @JvmStatic
    fun secondsToMillis(seconds: Float): Long {
        return (seconds * 1000).roundToLong()
    }
}
