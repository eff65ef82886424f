/*
 * Builds the analytics payload sent when fetching an intermediate token finishes: the master
 * package name, plus interval and result entries added by the core helpers.
 */
package app.analytics.events3

import com.vk.push.common.analytics.BaseAnalyticsEvent
import com.vk.push.core.analytics.setIntervalMs
import com.vk.push.core.analytics.setResult

data class GetIntermediateTokenFinishAnalyticsEvent(
    val masterPackageName: String,
    val result: Result<*>,
    val intervalMs: Long
) : BaseAnalyticsEvent("vkcm_sdk_client_get_intermediate_token_finish") {
    /**
     * Each call builds a new map from the event's fields.
     */
    override fun getParams(): Map<String, String> {
        return buildMap<String, String> {
            this["master_package_name"] = masterPackageName
            setIntervalMs(intervalMs)
            setResult(result)
        }
    }
}
