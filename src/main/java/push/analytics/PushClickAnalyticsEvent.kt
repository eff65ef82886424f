/*
 * Describes a push-click analytics event whose params always carry the action and, when available,
 * a push id.
 */
package push.analytics

import com.vk.push.common.analytics.BaseAnalyticsEvent
import com.vk.push.core.analytics.setPushId
import com.vk.push.core.utils.formPushId

class PushClickAnalyticsEvent(
    val token: String?,
    val messageId: String?,
    val action: String
) : BaseAnalyticsEvent("vkcm_sdk_client_click_push") {

    override fun getParams(): Map<String, String> = buildMap {
        // The push id needs both parts, so if either token or messageId is null it is left out of
        // the params.
        if (token != null && messageId != null) {
            setPushId(formPushId(token, messageId))
        }
        put("action", action)
    }
}
