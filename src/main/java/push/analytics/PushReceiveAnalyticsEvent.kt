/*
 * Reports that a RemoteMessage was received; its params get the token from setPushToken and a push
 * id that setPushId builds from token and message id.
 */
package push.analytics

import com.vk.push.common.analytics.BaseAnalyticsEvent
import com.vk.push.common.messaging.RemoteMessage
import com.vk.push.core.analytics.setPushId
import com.vk.push.core.analytics.setPushToken

data class PushReceiveAnalyticsEvent(val message: RemoteMessage) : BaseAnalyticsEvent("vkcm_sdk_client_receive_push") {

    override fun getParams(): Map<String, String> = buildMap {
        setPushToken(message.token)
        setPushId(message.token, message.messageId)
    }
}
