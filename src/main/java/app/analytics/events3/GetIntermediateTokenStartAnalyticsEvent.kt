/*
 * Describes the analytics event logged when an intermediate token request starts, carrying only
 * the master package name as a parameter.
 */
package app.analytics.events3

import com.vk.push.common.analytics.BaseAnalyticsEvent

data class GetIntermediateTokenStartAnalyticsEvent(
    val masterPackageName: String
) : BaseAnalyticsEvent("vkcm_sdk_client_get_intermediate_token_start") {
    override fun getParams(): Map<String, String> {
        return buildMap<String, String> {
            this["master_package_name"] = masterPackageName
        }
    }
}
