/*
 * Serializable counter settings read from enabled, max_number and days_to_reset; the last two
 * default to 5 and 1.
 */
package app.counter

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CounterData(
    @SerialName("enabled")
    val isEnabled: Boolean,

    @SerialName("max_number")
    val maxNumber: Int = 5,

    @SerialName("days_to_reset")
    val daysToReset: Int = 1,
)
