/*
 * Shows web link pushes as notifications. handlePush pulls the URL, the optional hub_link open
 * value and the aps alert texts from the payload. Then, on the app scope, it asks
 * SwaAuthRepository for an auth URL; on success it builds and posts a notification whose tap
 * starts WebLinkPushTappedActivity with the extras that activity reads. Failures from the auth
 * call are only logged.
 */
package ru.pelraro.cloud.service.pushes

import android.app.Application
import android.app.PendingIntent
import android.content.Context
import android.content.Intent

import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat

import app.placeholder3.PendingIntentFlags

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.json.JSONObject

import ru.pelraro.cloud.R
import ru.pelraro.cloud.repositories.auth.SwaAuthRepository
import ru.pelraro.cloud.service.notifications.NotificationAnalyticData
import ru.pelraro.cloud.service.notifications.NotificationHelper
import ru.pelraro.cloud.service.notifications.NotificationHelper.getNotificationManager

import vk.team.cloud.logger.facade.CloudLogger

class WeblinkPush(
    val app: Application,
    val swaAuthRepository: SwaAuthRepository,
    private val appScope: CoroutineScope
) : BasePushHandler() {

    private val pushName = "WebLink"
    override val pushType = "WebLink"

    /**
     * Accepts every payload; the URL check in handlePush is what decides whether anything is
     * shown.
     */
    override fun matches(data: Map<String, String>): Boolean {
        return true
    }

    override val analyticTag get() = pushName

    override fun handlePush(data: Map<String, String>, ctx: Context) {
        val url = data["url"] ?: ""
        val aps = data["aps"]

        var title = ""
        var text = ""
        var imageUrl = ""

        val hubLinkValue = data["hub_link"]
        // isNull is true both when open is absent and when it is JSON null, so either case yields
        // an empty string instead of a getString exception.
        val openLink = hubLinkValue?.let { JSONObject(it) }?.takeUnless { it.isNull("open") }?.getString("open") ?: ""

        aps?.let {
            val jo = JSONObject(it)
            // optString gives an empty string for a missing title, body or picture key, which
            // leaves pushes without a picture on the text style below.
            val alert = jo.get("alert") as JSONObject
            title = alert.optString("title")
            text = alert.optString("body")
            imageUrl = alert.optString("big-picture-url")
        }
        val pushUrl = url
        // Without a URL nothing is posted.
        if (pushUrl.isNotEmpty()) {
            val manager = getNotificationManager(app)
            NotificationHelper.createPromoChannel(app, manager)

            // The auth URL request runs on appScope, so handlePush returns before the notification
            // exists.
            appScope.launch {
                swaAuthRepository.getAuthUrl(pushUrl)
                    .onSuccess {
                        val transport = data["push_transport"]
                        displayPush(app.applicationContext, title, text, imageUrl, it, openLink, transport)
                    }
                    .onFailure {
                        CloudLogger.cLogE(it) { "WeblinkPush" }
                    }
            }
        }
    }

    private suspend fun displayPush(
        context: Context,
        title: String,
        text: String,
        imageUrl: String,
        weblinkUrl: String,
        openLink: String,
        pushTransport: String?
    ) {
        val notificationIntent = Intent(app, WebLinkPushTappedActivity::class.java).apply {
            putExtra("weblinkUrl", weblinkUrl)
            putExtra("title", title)
            putExtra("tag", "WebLink")
            putExtra("open", openLink)
        }
        // Request code 0 and the same target activity make every such PendingIntent match, so
        // FLAG_UPDATE_CURRENT replaces the extras of an earlier one with this push's.
        val pending = PendingIntent.getActivity(
            app,
            0,
            notificationIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
            PendingIntentFlags.options()
        )
        // The download runs on the calling coroutine's dispatcher, before the switch to Main.
        val bitmap = imageUrl.takeIf { it.isNotEmpty() }
            ?.let { NotificationHelper.downloadBitmap(imageUrl) }

        val builder = NotificationCompat.Builder(app, "PROMO_CHANNEL_ID")
            .setContentTitle(title)
            .setContentText(text)
            .setColor(ContextCompat.getColor(app, R.color.default_notification_color))
            .setSmallIcon(R.drawable.ic_notification)
            .setAutoCancel(true)
            .setContentIntent(pending)
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)

        if (bitmap != null) {
            builder.setStyle(
                NotificationCompat.BigPictureStyle()
                    .bigPicture(bitmap)
                    .setBigContentTitle(title)
                    .setSummaryText(text)
            )
        } else {
            builder.setStyle(
                NotificationCompat.BigTextStyle().bigText(text)
            )
        }

        // Building and posting are done on Main, after the bitmap work has finished.
        withContext(Dispatchers.Main) {
            val notification = builder.build()
            NotificationHelper.postNotification(
                context,
                5,
                notification,
                true,
                NotificationAnalyticData("WebLink", true, pushTransport)
            )
        }
    }
}
