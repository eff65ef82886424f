/*
 * A WorkManager job built by Hilt through assisted injection posts one local notification while
 * the user is unauthenticated, unless Preferences reports it already shown. doWork reads that flag
 * and then calls showNotification. showNotification builds the tap intent, its PendingIntent and
 * the notification, reports a delivery analytics event, and hands the result to
 * NotificationHelper.
 */
package ru.pelraro.cloud.service.pushes

import androidx.hilt.work.HiltWorker
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import ru.pelraro.cloud.reporting.reportPacket
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import java.util.Locale
import ru.pelraro.cloud.R
import ru.pelraro.cloud.reporting.collectors.mytracker.MyTrackerVisitor
import ru.pelraro.cloud.reporting.packets.EventPacketFactory
import ru.pelraro.cloud.service.notifications.NotificationHelper
import ru.pelraro.cloud.service.notifications.NotificationAnalyticData
import ru.pelraro.cloud.ui.views.SplashActivity
import ru.pelraro.cloud.utils.Preferences

@HiltWorker
class UnAuthPushShowWork @AssistedInject constructor(
    @Assisted private val appContext: Context,
    @Assisted params: WorkerParameters
) : CoroutineWorker(appContext, params) {

    companion object;

    private fun shownTag() = "unauth_push_shown"

    /**
     * Returns success on both paths, so WorkManager marks the work finished and does not retry it,
     * whether or not a notification was posted.
     */
    override suspend fun doWork(): Result {
        val isPushShownBefore = Preferences.getInstance().isUnAuthPushWasShown()
        return if (!isPushShownBefore) {
            val title = appContext.getString(R.string.local_push_title1)
            val description = appContext.getString(R.string.local_push_title2)

            showNotification(
                appContext,
                title,
                description
            )

            Result.success()
        } else {
            Result.success()
        }
    }

    fun showNotification(
        context: Context,
        title: String,
        subTitle: String
    ) {
        val makeTag: () -> String = { shownTag() }
        // CLEAR_TOP together with SINGLE_TOP reuses a SplashActivity already in the task, closing
        // anything above it, instead of stacking a new copy; the fixed action string marks this
        // launch.
        val intent = Intent(context, SplashActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            action = "local_push_open_action"
        }

        // Request code 0 with UPDATE_CURRENT means a matching PendingIntent is updated, not
        // duplicated; FLAG_IMMUTABLE is required when targeting Android 12 or later.
        val pendingIntent = PendingIntent.getActivity(
            context,
            0,
            intent,
            PendingIntent
                .FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )

        // On Android 8 and later the notification shows only if a channel with this id exists;
        // BigTextStyle lets the long subtitle expand.
        val builder = NotificationCompat
            .Builder(context, "MAIN_CHANNEL_ID")
            .setContentTitle(title)
            .setSmallIcon(R.drawable.ic_error_notification)
            .setAutoCancel(true)
            .setStyle(NotificationCompat.BigTextStyle().bigText(subTitle))
            .setContentIntent(pendingIntent)
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)

        // Reported before posting, with the device language code, such as "ru", as the event's
        // locale value.
        reportPacket(
            EventPacketFactory.specify(
                EventPacketFactory.createEvent(
                    "event_login_registration_local_push_delivered",
                    mapOf("locale" to java.util.Locale.getDefault().language)
                ),
                MyTrackerVisitor::class
            ) {
                track()
            }
        )

        val notification = builder.build()
        NotificationHelper.postNotification(
            context,
            11221124,
            notification,
            true,
            NotificationAnalyticData("unauth_push", false)
        )
    }
}
