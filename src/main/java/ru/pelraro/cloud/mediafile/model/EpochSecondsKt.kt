/*
 * Converts an EpochSecondsSource's point in time from seconds to milliseconds.
 */
package ru.pelraro.cloud.mediafile.model

/**
 * Multiplies by 1000, so epochSeconds 5 gives 5000.
 */
fun EpochSecondsSource.toEpochMillis(): Long = epochSeconds * 1000
