/*
 * Sends one push-click analytics event for each tracked notification action. trackAction builds an
 * analytics payload from the notification extras on the main dispatcher and reads the stored push
 * token. Token and message id go into the event only when both exist and the payload's token part
 * matches; otherwise the event carries just the action.
 */
package app.push.holders

import android.os.Bundle
import app.push.datasource.ActivityLifecycleDataSourceHolder
import app.push.datasource.NotificationIdDataSourceHolder
import ru.pelraro.util.log.Logger
import com.vk.push.common.analytics.AnalyticsSender
import com.vk.push.common.utils.takeSafe
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import push.analytics.PushClickAnalyticsEvent
import pushstorage.PushStorage

class NotificationActionTracker(
    val activityLifecycleRepository: ActivityLifecycleDataSourceHolder,
    val notificationIdRepository: NotificationIdDataSourceHolder,
    val analyticsSender: AnalyticsSender,
    val coroutineScope: CoroutineScope,
    val pushStorage: PushStorage,
    rootLogger: Logger,
) {
    val logger = rootLogger.createLogger(this)

    /**
     * Suspends until the payload is built and the token is read; every path sends exactly one
     * event.
     */
    suspend fun trackAction(notificationExtras: Bundle?, action: String) {
        // Null extras give a null payload, which leads to the action-only event in the outer else
        // branch.
        val notificationAnalyticsPayload = withContext(Dispatchers.Main) {
            notificationExtras?.buildNotificationAnalyticsPayload()
        }
        val pushToken = pushStorage.getPushToken()
        // A missing stored token is treated the same as a missing payload.
        if (notificationAnalyticsPayload != null && pushToken != null) {
            // The click is attributed to the message only if it was sent to the current token
            if (notificationAnalyticsPayload.pushTokenPart == pushToken.takeSafe(10)) {
                analyticsSender.send(
                    PushClickAnalyticsEvent(
                        token = pushToken,
                        messageId = notificationAnalyticsPayload.messageId,
                        action = action,
                    ),
                )
            } else {
                // On a token mismatch the message belongs to another token, so token and message
                // id are left null.
                analyticsSender.send(
                    PushClickAnalyticsEvent(
                        token = null,
                        messageId = null,
                        action = action,
                    ),
                )
            }
        } else {
            analyticsSender.send(
                PushClickAnalyticsEvent(
                    token = null,
                    messageId = null,
                    action = action,
                ),
            )
        }
    }
}
