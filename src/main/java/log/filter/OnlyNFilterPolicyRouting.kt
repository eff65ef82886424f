/*
 * Serializable only_n_filter policy whose fields read snake_case keys and convert into an
 * OnlyNFilterPolicy.
 */
package log.filter

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

import logfilter.OnlyNFilterPolicy

import vk.team.cloud.logger.logpreprocessing.filterpolicy.LogElement

@Serializable
@SerialName("only_n_filter")
data class OnlyNFilterPolicyRouting(
    @SerialName("only_n_log") private val onlyNLog: Int,
    @SerialName("finger_print") private val fingerPrint: Int,
    @SerialName("find_in") private val findIn: LogElement? = null,
    private val regex: String? = null,
) : FilterPolicy2() {
    /**
     * Values are passed by position in declared order, and findIn and regex stay null when their
     * keys are absent.
     */
    override fun toFilter(): LogFilter2 = OnlyNFilterPolicy(
        onlyNLog,
        fingerPrint,
        findIn,
        regex,
    )
}
