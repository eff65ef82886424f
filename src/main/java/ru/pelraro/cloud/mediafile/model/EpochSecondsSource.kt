package ru.pelraro.cloud.mediafile.model

/**
 * Abstraction for data holders that expose a point in time as epoch seconds.
 */
interface EpochSecondsSource {
    /**
     * Seconds since the Unix epoch; callers needing milliseconds use toEpochMillis.
     */
    val epochSeconds: Long
}
