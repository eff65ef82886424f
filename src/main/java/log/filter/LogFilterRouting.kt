/*
 * Serializable routing config that builds a LogFilter from a level, a policy list and an exactly
 * flag.
 */
package log.filter

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

import vk.team.cloud.logger.logpreprocessing.filterpolicy.LogLevel

@Serializable
@SerialName("vk.team.cloud.logger.logpreprocessing.filterpolicy.LogFilterRouting")
data class LogFilterRouting(
    private val level: LogLevel,
    private val policy: List<FilterPolicy2>,
    private val exactly: Boolean = false,
) {
    /**
     * Policies whose toFilter returns null are dropped, and the filters keep the policies' order.
     */
    fun toLogFilter(): LogFilter = LogFilter(
        policy.mapNotNull(FilterPolicy2::toFilter).toMutableList(),
        level,
        exactly
    )
}
