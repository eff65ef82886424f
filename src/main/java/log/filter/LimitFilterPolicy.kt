/*
 * Deserializes the "limit_filter" policy and turns it into a LimitFilterPolicy.
 */
package log.filter

import annotations.Routingg
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import logfilter.LimitFilterPolicy
import vk.team.cloud.logger.logpreprocessing.filterpolicy.LogElement

@Serializable
@SerialName(value = "limit_filter")
@Routingg
public data class LimitFilterPolicyRouting(
    private val limit: Int,
    @SerialName(value = "finger_print")
    private val fingerPrint: Int,
    @SerialName(value = "find_in")
    private val findIn: LogElement? = null,
    private val regex: String? = null
) : FilterPolicy2() {
    /**
     * Narrows the base's nullable return, so this policy never yields null. All four fields pass
     * through unchanged, and findIn and regex stay null when the input omits them.
     */
    override fun toFilter(): LogFilter2 {
        return LimitFilterPolicy(limit, fingerPrint, findIn, regex)
    }
}
