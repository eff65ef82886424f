/*
 * Converts billing interval codes: paid becomes a Period by exact match, and free_start, a count
 * plus a unit letter, becomes milliseconds.
 */
package ru.pelraro.cloud.billing.domains.billingdata

import com.google.gson.annotations.SerializedName
import kotlin.time.DurationUnit
import kotlin.time.toDuration

data class Intervals(
    @SerializedName("paid")
    val paid: String,
    @SerializedName("free_start")
    private val freemiumStart: String
) {

    /**
     * Matching is exact, so codes such as "7d" or "6m" give UNKNOWN.
     */
    val period: Period
        get() = when (paid) {
            "30d", "1m" -> { Period.MONTH }
            "1y", "12m" -> { Period.YEAR }
            else -> { Period.UNKNOWN }
        }

    val freemiumDurationMillis: Long
        get() {
            // For "14d" this is 14; an empty or non-numeric prefix throws NumberFormatException.
            val freeDuration = freemiumStart.dropLast(1).toLong()
            // Units other than d or m, such as "2w", yield 0.
            return when (freemiumStart.last()) {
                'd' -> {
                    freeDuration.toDuration(DurationUnit.DAYS).inWholeMilliseconds
                }
                'm' -> {
                    // a month is counted as 30 days
                    freeDuration.toDuration(DurationUnit.DAYS).inWholeMilliseconds * 30
                }
                else -> { 0L }
            }
        }

    enum class Period {
        MONTH,
        YEAR,
        UNKNOWN,
    }

    companion object {
}
}
