/*
 * A serializable time filter setting, tagged "time_filter", whose decoded fields are turned into a
 * TimeFilterPolicy by toFilter.
 */
package log.filter

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import logfilter.TimeFilterPolicy
import vk.team.cloud.logger.logpreprocessing.filterpolicy.LogElement

@Serializable
@SerialName("time_filter")
data class TimeFilterPolicyRouting(
    @SerialName("time_in_millis")
    val timeMillis: Long,
    @SerialName("finger_print")
    val fingerPrint: Int,
    @SerialName("find_in")
    val findIn: LogElement? = null,
    val regex: String? = null
) : FilterPolicy2() {
    /**
     * Passes the four fields in order; findIn and regex stay null when missing from the input.
     */
    override fun toFilter(): LogFilter2 = TimeFilterPolicy(timeMillis, fingerPrint, findIn, regex)
}
