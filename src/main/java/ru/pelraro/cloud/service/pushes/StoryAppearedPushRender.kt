/*
 * Builds and posts the notification for a newly appeared story, but only when the remote config
 * check passes. showPush is the gated entry point. showNotification takes the title and text from
 * the message map, builds an intent that opens MainActivity with the story attached, adds an
 * optional big-picture style and then hands the builder to NotificationManagerWrapper.
 */
package ru.pelraro.cloud.service.pushes

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import androidx.core.app.NotificationCompat
import logging.Logger
import ru.pelraro.cloud.R
import ru.pelraro.cloud.service.notifications.NotificationManagerWrapper
import ru.pelraro.cloud.stories.data.network.models.StoryCoverDTO
import ru.pelraro.cloud.ui.views.MainActivity
import ru.pelraro.cloud.utils.ifRemoteConfigValid

object StoryAppearedPushRender {

    fun showPush(context: Context, story: StoryCoverDTO, message: Map<String, String>, image: Bitmap?) {
        ifRemoteConfigValid(
            { showNotification(context, story, message, image) },
            {
                Logger.debug(this, "[STORY]Push] showPush() doesn't show. Invalid remote config parameters")
            }
        )
    }

    fun showNotification(context: Context, story: StoryCoverDTO, message: Map<String, String>, image: Bitmap?) {
        var title = ""
        var text = context.getString(R.string.stories_push_text)
        // An empty map keeps the empty title and the resource text. A non-empty map without "body"
        // still falls back to the resource text, while a missing "title" gives an empty title.
        if (!message.isEmpty()) {
            title = message["title"] ?: ""
            text = message["body"] ?: text
        }

        val storyIntent = Intent(context, MainActivity::class.java)
        // CLEAR_TOP with SINGLE_TOP reuses an existing MainActivity instance rather than stacking
        // a new one.
        storyIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        storyIntent.action = "ru.pelraro.cloud.OPEN_STORY_SUCCESS"
        storyIntent.putExtra("story_push_value", story)
        storyIntent.putExtra("EXTRA_SOURCE", "SOURCE_STORY_APPEARED_PUSH")

        // Request code 0 with FLAG_UPDATE_CURRENT means a later story push updates the extras of
        // the same pending intent instead of creating a separate one.
        val pendingIntent = PendingIntent.getActivity(context,
            0,
            storyIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

        val notification = NotificationCompat.Builder(context, "MAIN_CHANNEL_ID")
            .setContentTitle(title)
            .setContentText(text)
            .setSmallIcon(R.drawable.ic_notify_cloud)
            .setLargeIcon(image)
            .setAutoCancel(true)
            .setContentIntent(pendingIntent)
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)

        // The expanded big-picture style is added only when an image was loaded;
        // bigLargeIcon(null) hides the large icon while the notification is expanded.
        image?.let {
            notification.setStyle(NotificationCompat.BigPictureStyle()
                .bigPicture(it)
                .bigLargeIcon(null)
                .setBigContentTitle(title)
                .setSummaryText(text))

        }

        NotificationManagerWrapper.getInstance(context).showNotification(
            112,
            notification,
            "story_appeared",
            PushGroup.getDefault()
        )
    }
}
