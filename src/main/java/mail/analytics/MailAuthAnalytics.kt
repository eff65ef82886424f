/*
 * Sends named auth and sign-in events to the injected EventTracker, one method per event, each
 * with a fixed event name and, where the event carries data, a map of string parameters.
 */
package mail.analytics

import com.vk.mail.auth.impl.core.analytics.tech.ValidateAccountBadResponseType
import com.vk.mail.auth.impl.core.analytics.tech.ValidateAccountScreenSource
import app.analytics.EventTracker

class MailAuthAnalytics(
    private val tracker: EventTracker
) {

    /**
     * The binded and not-binded flow starts send no parameters and differ only by event name.
     */
    fun trackBindedFlowStart() = tracker.track("vkid_binded_flow_start", null)

    fun trackOpenActivity(flowType: String) {
        tracker.track(
            name = "vk_sdk_mail_open_activity",
            params = mapOf("flow_type" to flowType)
        )
    }

    fun trackResult(result: String) {
        tracker.track(
            name = "vk_sdk_mail_result",
            params = mapOf("result" to result)
        )
    }

    /**
     * Both enums are reported through their label property rather than their enum names.
     */
    fun trackBadValidation(source: ValidateAccountScreenSource, type: ValidateAccountBadResponseType) {
        tracker.track(
            name = "vk_sdk_mail_auth_bad_validation",
            params = mapOf(
                "source" to source.label,
                "type" to type.label
            )
        )
    }

    /**
     * Passes null parameters rather than an empty map, like the flow-start events.
     */
    fun trackOauthStart() {
        tracker.track(
            name = "vkid_oauth_start",
            params = null
        )
    }

    fun trackNotBindedFlowStart() = tracker.track("vkid_not_binded_flow_start", null)

    fun trackWrongWork(description: String) {
        tracker.track(
            name = "vk_sdk_mail_auth_wrong_work",
            params = mapOf("description" to description)
        )
    }

}
