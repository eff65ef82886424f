package ru.pelraro.android_utils.time

/**
 * Abstraction over clocks so time can be substituted in tests.
 */
interface TimeProvider {

    /**
     * Current time is reported as the number of milliseconds since the epoch (Jan. 1, 1970 GMT).
     */
    val currentTimeMillis: Long

    /**
     * Returns milliseconds since boot, including time spent in sleep
     */
    val elapsedRealtime: Long
}
