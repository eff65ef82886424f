/*
 * Holds the refresh schedule decoded from remote JSON: an interval count in debounce and a unit
 * string under time_unit. timeUnitOf maps HOUR, MIN and DAY to TimeUnit, and any other string,
 * including lowercase ones, becomes DAYS.
 */
package ru.pelraro.cloud.service.refreshtoken

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import java.util.concurrent.TimeUnit

@Serializable
internal class RefreshTokenBackgroundUpdaterConfig(
    val debounce: Long,
    @SerialName("time_unit") val timeUnit: String,
) {
    companion object {
        private val DEFAULT =
            RefreshTokenBackgroundUpdaterConfig(
                7,
                "DAY"
            )

        fun defaultConfig() = DEFAULT

        fun timeUnitOf(timeUnitString: String) = when (timeUnitString) {
            "HOUR" -> TimeUnit.HOURS
            "MIN" -> TimeUnit.MINUTES
            "DAY" -> TimeUnit.DAYS
            else -> TimeUnit.DAYS
        }
    }
}
