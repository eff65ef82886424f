/*
 * Reports that a RemoteMessage was shown, filling its params as the receive event does: the token,
 * then a push id from token and message id.
 */
package push.analytics

import com.vk.push.common.analytics.BaseAnalyticsEvent
import com.vk.push.common.messaging.RemoteMessage
import com.vk.push.core.analytics.setPushId
import com.vk.push.core.analytics.setPushToken

data class PushShowAnalyticsEvent(val message: RemoteMessage) : BaseAnalyticsEvent("vkcm_sdk_client_show_push") {

    override fun getParams(): Map<String, String> = buildMap {
        setPushToken(message.token)
        setPushId(message.token, message.messageId)
    }
}
