/*
 * Builds and posts the notification for a story push, keyed either by a story id or by a deeplink
 * Uri. Each public show method hands BetaGate two lambdas and the isBeta flag. The first lambda
 * builds the tap PendingIntent and calls showNotification, and the second only reports
 * stories_not_enabled and logs. showNotification adds a delete intent, plus a big-picture style
 * when a thumbnail exists. It then logs, sends a story_push_show event and posts through
 * NotificationHelper. The notification id is the hashCode of the story id or Uri, so the same
 * story always gets the same id.
 */
package ru.pelraro.cloud.service.notifications.pushes.story

import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri

import androidx.core.app.NotificationCompat

import java.util.ArrayList

import ru.pelraro.cloud.reporting.send

import ru.pelraro.cloud.R
import ru.pelraro.cloud.pushes.PushProcessorManager
import ru.pelraro.cloud.reporting.packets.eventWithParams
import ru.pelraro.cloud.service.notifications.NotificationHelper
import ru.pelraro.cloud.service.notifications.NotificationTarget
import ru.pelraro.cloud.service.notifications.pushes.PushIntents
import ru.pelraro.cloud.service.pushes.StoryPush
import ru.pelraro.cloud.ui.views.MainActivity
import ru.pelraro.cloud.utils.BetaGate
import ru.pelraro.cloud.utils.logger.v
import ru.pelraro.cloud.utils.logger.writeLog

object StoryAppearedPushRender {

    /**
     * Takes the shared open intent and retargets it as an ACTION_VIEW of the deeplink on
     * MainActivity. Request code 0 is used for every deeplink. Since the data Uri takes part in
     * PendingIntent matching, different deeplinks still get separate PendingIntents, and
     * FLAG_UPDATE_CURRENT refreshes the extras when the same deeplink arrives again.
     */
    private fun buildDeeplinkIntent(context: Context, analyticOpenPushLinks: ArrayList<String>, pushBody: Map<String, String?>, storyDeeplink: Uri): PendingIntent {
        val resultIntent = PushIntents.buildOpenIntent(
            context,
            "story_appeared",
            analyticOpenPushLinks,
            pushBody
        )
        resultIntent.action = Intent.ACTION_VIEW
        resultIntent.data = storyDeeplink
        resultIntent.component = ComponentName(context, MainActivity::class.java)
        resultIntent.putExtra("EXTRA_SOURCE", "SOURCE_STORY_APPEARED_PUSH")
        return PendingIntent.getActivity(context, 0, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
    }

    /**
     * The request code is the story id's hash, the same number as the notification id, so each
     * story gets its own PendingIntent even though all of them share one action.
     */
    private fun buildStoryIdIntent(context: Context, analyticOpenPushLinks: ArrayList<String>, pushBody: Map<String, String?>,
                                   storyId: String): PendingIntent {
        val resultIntent = PushIntents.buildOpenIntent(
            context, "story_appeared",
            analyticOpenPushLinks, pushBody
        )
        // Plain assignment replaces any flags that buildOpenIntent set. SINGLE_TOP with CLEAR_TOP
        // brings an existing instance of the target activity forward instead of stacking a new
        // one.
        resultIntent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP or
                Intent.FLAG_ACTIVITY_CLEAR_TOP


        resultIntent.action = "ru.pelraro.cloud.OPEN_STORY_SUCCESS"
        resultIntent.putExtra("story_id_push_value", storyId)
        resultIntent.putExtra("EXTRA_SOURCE", "SOURCE_STORY_APPEARED_PUSH")
        return PendingIntent.getActivity(context, getNotificationIdByStoryId(storyId), resultIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
    }

    /**
     * The service runs when the user dismisses the notification. Using the notification id as the
     * request code gives each notification its own delete PendingIntent.
     */
    private fun buildNotificationServiceIntent(context: Context, notificationId: Int): PendingIntent {
        return PendingIntent.getService(
            context, notificationId,
            PushIntents.buildDeleteIntent(
                context,
                "story_appeared",
                notificationId,
                StoryPush.analyticTag
            ),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }

    private fun priorityLogMessage(priority: Int) = "Story notification priority: $priority"

    /**
     * The notification id and the tap intent both come from storyId, which keeps them paired.
     */
    private fun showStoryIdPushInternal(storyId: String,
                                        context: Context,
                                        pushBody: Map<String, String?>,
                                        title: String,
                                        text: String,
                                        thumb: Bitmap?,
                                        channel: String,
                                        priority: Int?,
                                        mode: StoryPushMode)
    {
        val storyNotificationId = getNotificationIdByStoryId(storyId)

        val contentPendingIntent =
            buildStoryIdIntent(
                context,
                PushProcessorManager.analyticOpenPushLinks(pushBody),
                pushBody,
                storyId
            )
        showNotification(
            context,
            title,
            text,
            thumb,
            contentPendingIntent,
            storyNotificationId,
            channel,
            priority,
            mode
        )
    }

    /**
     * This path and the deeplink one report the same event and log line, so the two cannot be told
     * apart in analytics.
     */
    private fun onStoryIdPushDisabled() {
        reportStoryEvent("stories_not_enabled")
        v("STORY_PUSH_TAG showPush() doesn't show. Invalid remote config parameters")
    }

    private fun showDeeplinkPushInternal(storyDeeplink: Uri,
                                         context: Context,
                                         pushBody: Map<String, String?>,
                                         title: String,
                                         text: String,
                                         thumb: Bitmap?,
                                         channel: String,
                                         priority: Int?,
                                         mode: StoryPushMode)
    {
        val storyNotificationId = getNotificationIdByDeeplink(storyDeeplink)

        val contentPendingIntent =
            buildDeeplinkIntent(
                context,
                PushProcessorManager.analyticOpenPushLinks(pushBody),
                pushBody,
                storyDeeplink
            )
        showNotification(
            context,
            title,
            text,
            thumb,
            contentPendingIntent,
            storyNotificationId,
            channel,
            priority,
            mode
        )
    }

    private fun onDeeplinkPushDisabled() {
        reportStoryEvent("stories_not_enabled")
        v("STORY_PUSH_TAG showPush() doesn't show. Invalid remote config parameters")
    }

    /**
     * String.hashCode is deterministic; for example, "a" always gives 97, so a repeated push for
     * the same story reuses that id.
     */
    fun getNotificationIdByStoryId(storyId: String) = storyId.hashCode()
    /**
     * Equal Uris give equal hashes, so a repeated deeplink reuses its notification id.
     */
    fun getNotificationIdByDeeplink(storyDeeplink: Uri) = storyDeeplink.hashCode()

    fun showNotification(
        context: Context,
        title: String,
        text: String,
        thumb: Bitmap?,
        contentPendingIntent: PendingIntent,
        notificationId: Int,
        channelId: String,
        priority: Int?,
        mode: StoryPushMode
    ) {
        // Built with the same notificationId as the notification itself, so the dismiss intent
        // refers to this notification.
        val cancelPi = buildNotificationServiceIntent(context, notificationId)

        val notificationManager = NotificationHelper.getNotificationManager(context.applicationContext)
        // Importance is used only for the log line and the analytics event below.
        val channelImportance = NotificationHelper.getChannelImportance(notificationManager, channelId)

        // формируем notification
        val builder = NotificationCompat.Builder(context, channelId)
            .setContentTitle(title)
            .setContentText(text)
            .setSmallIcon(R.drawable.ic_notification_pro)
            .setLargeIcon(thumb)
            .setAutoCancel(true)
            .setContentIntent(contentPendingIntent)
            .setDeleteIntent(cancelPi)
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .setVibrate(longArrayOf())
        // Priority matters only where channels are not used, below Android O. With null, the
        // builder's default priority stays.
        if (priority != null) {
            builder.setPriority(priority)
            val priorityMessage = { priorityLogMessage(priority) }
        }
        // bigLargeIcon(null) hides the large icon in the expanded view, so the thumbnail is not
        // shown twice.
        if (thumb != null) {
            builder.setStyle(
                NotificationCompat.BigPictureStyle()
                    .bigPicture(thumb)
                    .bigLargeIcon(null as Bitmap?)
                    .setBigContentTitle(title)
                    .setSummaryText(text)
            )
        }

        writeLog(
            "STORY_PUSH_TAG",
            "show story push, channel: $channelId, channel importance: $channelImportance, priority: $priority"
        )
        // A null priority is sent as the text "null". For channel "stories" with importance 4,
        // channel_and_importance becomes "stories_4". The event is sent before posting.
        eventWithParams(
            "story_push_show", mapOf(
                "channel_and_importance" to "${channelId}_$channelImportance",
                "priority" to "$priority",
                "mode" to mode.analyticsName()
            )
        ).send()

        // показываем push
        NotificationHelper.showNotification(
            context,
            notificationId,
            builder.build(),
            true,
            target = NotificationTarget("story", insistent = true)
        )
    }

    /**
     * Deeplink variant. BetaGate receives both outcomes as lambdas plus isBeta and decides inside
     * itself which one runs.
     */
    fun showDeeplinkPush(
        context: Context,
        title: String,
        text: String,
        thumb: Bitmap?,
        pushBody: Map<String, String?>,
        storyDeeplink: Uri,
        channel: String,
        priority: Int?,
        mode: StoryPushMode,
        isBeta: Boolean
    ) {
        BetaGate.asValueOnRealAndTest(
            {
                showDeeplinkPushInternal(
                    storyDeeplink, context,
                    pushBody, title, text, thumb, channel,
                    priority, mode
                )
            },
            {
                onDeeplinkPushDisabled()
            },
            isBeta
        )
    }

    /**
     * Story-id variant, gated the same way as showDeeplinkPush.
     */
    fun showStoryIdPush(
        context: Context,
        title: String,
        text: String,
        thumb: Bitmap?,
        pushBody: Map<String, String?>,
        storyId: String,
        channel: String,
        priority: Int?,
        mode: StoryPushMode,
        isBeta: Boolean
    ) {
        BetaGate.asValueOnRealAndTest(
            {
                showStoryIdPushInternal(
                    storyId, context,
                    pushBody, title, text, thumb, channel,
                    priority, mode
                )
            },
            {
                onStoryIdPushDisabled()
            },
            isBeta
        )
    }
}
