/*
 * Holds promo counters, limits and trigger flags decoded from snake_case JSON, and checks one
 * condition's counts against another's limits.
 */
package ru.pelraro.cloud.universalpromo.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PromoCondition(
    @SerialName("shows_count")
    val showsCount: Int = 0,
    @SerialName("actions_count")
    val actionsCount: Int = 0,
    @SerialName("second_period")
    val secondPeriod: Int = 0,
    @SerialName("show_timeout_hours")
    val showTimeOutHours: Int = 1,
    val triggers: Map<String, Boolean> = emptyMap(),
) {
    // A zero limit in the end condition means that counter is not limited
    fun isWithinLimits(endCondition: PromoCondition): Boolean {
        // Counts must stay strictly below each nonzero limit: 3 shows against limit 3 fails, any
        // count passes limit 0.
        return (endCondition.showsCount == 0 || showsCount < endCondition.showsCount) &&
                (endCondition.actionsCount == 0 || actionsCount < endCondition.actionsCount)
    }
}
