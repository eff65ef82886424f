/*
 * Turns a push tagged "DuplicatesFound" into a notification that opens MainActivity on the push's
 * deep link. handlePush first checks the feature flag, then reads the title and body from a JSON
 * message field through parseMessageBody. It stops and reports a packet when the payload is
 * incomplete. Otherwise it builds the tap intent with createActivityIntent and the dismiss intent
 * with createServiceIntent, attaches both to one notification, and posts it with analytics under
 * NOTIFICATION_ID.
 */
package ru.pelraro.cloud.service.pushes

import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.app.NotificationCompat
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import app.placeholder3.PendingIntentFlags
import ru.pelraro.cloud.R
import ru.pelraro.cloud.pushes.PushProcessorManager
import ru.pelraro.cloud.reporting.packets.createPacket
import ru.pelraro.cloud.reporting.reportPacket
import ru.pelraro.cloud.service.notifications.NotificationAnalyticData
import ru.pelraro.cloud.service.notifications.NotificationHelper
import ru.pelraro.cloud.service.notifications.pushes.PushIntents
import ru.pelraro.cloud.ui.views.MainActivity
import team.vk.cloud.duplicates.api.DuplicatesFeatureApi
import vk.team.cloud.logger.facade.CloudLogger

class DuplicatesPushHandler(
    private val duplicatesFeatureApi: DuplicatesFeatureApi,
) : BasePushHandler() {

    override fun matches(data: Map<String, String>): Boolean {
        return data["tag"] == pushType
    }

    override val pushType: String = "DuplicatesFound"

    override val analyticTag: String = "DuplicatesFound"

    override fun handlePush(data: Map<String, String>, ctx: Context) {
        // When the feature is unavailable the push is dropped silently, with no log and no report.
        if (!duplicatesFeatureApi.isAvailable()) {
            return
        }
        CloudLogger.logDebug(clazz = DuplicatesPushHandler::class.java, force = true) {
            "DUPLICATES_PUSH_TAG, duplicatesShowPush ${this.pushType}"
        }
        val fallbackMessage = parseMessageBody(data)
        val title = fallbackMessage["title"] ?: ""
        val body = fallbackMessage["body"] ?: ""
        val deeplink = data["deep-link"] ?: ""


        // A push needs some text and a link. Title "A" with body "" and deep-link "x" is shown.
        // Empty title and body, or an empty link, get all three values reported and the push is
        // dropped.
        if ((title.isEmpty() && body.isEmpty()) || deeplink.isEmpty()) {
            reportPacket(
                createPacket(
                    "duplicates_push_notification_incomplete_payload",
                    "title" to title,
                    "body" to body,
                    "deep-link" to deeplink
                )
            )
            return
        }

        // The parsed texts go into a copy of the data, which leaves the incoming map untouched.
        // Both the analytics links and the open intent get this copy.
        val pushData = data.toMutableMap().apply {
            put("message_text_title", title)
            put("message_text_body", body)
        }
        val contentIntent = createActivityIntent(
            context = ctx,
            analyticOpenPushLinks = PushProcessorManager.getAnalyticOpenPushLinks(pushData),
            pushBody = pushData,
            deeplink = Uri.parse(deeplink)
        )
        val deleteIntent = createServiceIntent(
            context = ctx,
            notificationId = NOTIFICATION_ID,
            pushTransport = data["push_transport"]
        )

        // The delete intent is sent when the user clears the notification, and setAutoCancel
        // removes the notification once it is tapped.
        val builder: NotificationCompat.Builder = NotificationCompat
            .Builder(ctx, "MAIN_CHANNEL_ID")
            .setContentTitle(title)
            .setContentText(body)
            .setSmallIcon(R.drawable.ic_notify_pin_small)
            .setColor(ctx.getColor(R.color.blue_main_control))
            .setAutoCancel(true)
            .setContentIntent(contentIntent)
            .setDeleteIntent(deleteIntent)
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .setVibrate(longArrayOf())

        val notification = builder.build()
        NotificationHelper.postNotification(
            context = ctx,
            notificationId = NOTIFICATION_ID,
            notification = notification,
            isNeedSendAnalytic = true,
            notificationAnalyticData = NotificationAnalyticData(
                tag = analyticTag,
                fromPush = true,
                pushTransport = data["push_transport"]
            )
        )
    }

    /**
     * message_text takes precedence over message even when its value is null; in that case the
     * result is an empty map and message is not consulted. runCatching turns any JSON decoding
     * error into an empty map as well, so handlePush then sees an empty title and body and reports
     * the payload as incomplete.
     */
    private fun parseMessageBody(
        data: Map<String, String?>,
    ): Map<String?, String?> {
        return runCatching {
            val messageText = when {
                data.containsKey("message_text") ->
                    data["message_text"]?.let { Json.decodeFromString<Map<String?, String?>>(it) } ?: emptyMap()
                data.containsKey("message") ->
                    data["message"]?.let { Json.decodeFromString<Map<String?, String?>>(it) } ?: emptyMap()
                else ->
                    emptyMap()
            }
            messageText
        }.getOrDefault(emptyMap())
    }

    /**
     * Builds the open-screen intent from PushIntents, then redirects it to MainActivity as
     * ACTION_VIEW on the deep link, with the source extras. Request code 0 with
     * FLAG_UPDATE_CURRENT means a later push updates the extras of a matching existing
     * PendingIntent instead of adding another one.
     */
    private fun createActivityIntent(
        context: Context,
        analyticOpenPushLinks: ArrayList<String>,
        pushBody: Map<String, String>,
        deeplink: Uri
    ): PendingIntent {
        return PushIntents.createOpenScreenIntent(
            context = context,
            pushType = "DuplicatesFound",
            analyticOpenHubLinks = analyticOpenPushLinks,
            pushBody = pushBody
        ).apply {
            action = Intent.ACTION_VIEW
            data = deeplink
            component = ComponentName(context, MainActivity::class.java)
            putExtra("EXTRA_SOURCE", "SOURCE_DUPLICATES_FOUND_PUSH")
            putExtra("deep_link_push", true)
        }.let {
            PendingIntent.getActivity(
                context,
                0,
                it,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
                PendingIntentFlags.createActivityOptions()
            )
        }
    }

    // PENDING INTENT SERVICE
    private fun createServiceIntent(
        context: Context,
        notificationId: Int,
        pushTransport: String?
    ): PendingIntent {
        // Wraps the delete intent for a service rather than an activity, with the same request
        // code 0 and the same flags as the tap intent.
        return PendingIntent.getService(
            context,
            0,
            PushIntents.createDeleteIntent(
                context = context,
                pushType = "DuplicatesFound",
                notificationId = notificationId,
                analyticTag = analyticTag,
                pushTransport = pushTransport
            ),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }

    companion object {
        /**
         * One fixed id, so each duplicates notification is posted under the same id as the
         * previous one.
         */
        private const val NOTIFICATION_ID = 9
    }
}
