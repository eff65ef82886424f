/*
 * Support for the unauth local push series. It parses the JSON arrays of delays and trigger times,
 * picks the A/B variant from the last delay, builds the per-step alarm broadcast, and posts the
 * per-step notification with analytics events. Steps are 1-based: they serve as alarm request
 * codes and, offset by a fixed base, as notification ids and activity request codes. The companion
 * reads back the action and extras that showNotification puts on the MainActivity intent, so both
 * sides must keep the same keys.
 */
package ru.pelraro.cloud.service.pushes.unauth

import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager

import androidx.core.app.NotificationCompat

import kotlin.time.DurationUnit
import kotlin.time.toDuration

import org.json.JSONArray

import app.placeholder3.PendingIntentFlags as PendingIntentOptions

import ru.pelraro.cloud.R
import ru.pelraro.cloud.service.notifications.NotificationHelper
import ru.pelraro.cloud.service.pushes.unauth.receiver.UnAuthBootReceiver
import ru.pelraro.cloud.service.pushes.unauth.receiver.UnAuthReceiver
import ru.pelraro.cloud.ui.views.MainActivity

import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams

class UnAuthPusherHelper {
    fun disableBootReceiver(context: Context) {
        // DONT_KILL_APP lets the running process survive the component state change.
        val receiver = ComponentName(context, UnAuthBootReceiver::class.java)
        context.packageManager.setComponentEnabledSetting(
            receiver,
            PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
            PackageManager.DONT_KILL_APP
        )
    }

    fun showNotification(context: Context, step: Int, variant: PushVariant) {
        // Each step gets its own notification id
        val pushId = 112_211_240 + step
        val (title, description) = buildNotificationTexts(context, step, variant)
        val pushText = "$title $description"

        // The sent event is reported before the notification is built; the delivered events follow
        // just before notify.
        PushAnalyticsReporter.reportLocalPushSent(pushId.toString(), pushText)

        val intent = Intent(context, MainActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            action = LOCAL_PUSH_OPEN_ACTION
            putExtra(PUSH_VARIANT_KEY, variant.name)
            putExtra(PUSH_ID_KEY, pushId)
            putExtra(PUSH_TEXT_KEY, pushText)
        }
        // The push id is the request code, so each step has its own PendingIntent and
        // FLAG_UPDATE_CURRENT only refreshes the extras of that step.
        val pendingIntent = PendingIntent.getActivity(
            context,
            pushId,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
            PendingIntentOptions.activityOptions()
        )

        // The channel "MAIN_CHANNEL_ID" must already exist on Android 8 and later, or the
        // notification is not shown.
        val builder = NotificationCompat.Builder(context, "MAIN_CHANNEL_ID")
            .setContentTitle(title)
            .setSmallIcon(R.drawable.ic_push)
            .setColor(context.getColor(R.color.notification_accent_color))
            .setAutoCancel(true)
            .setStyle(NotificationCompat.BigTextStyle().bigText(description))
            .setContentIntent(pendingIntent)
            .setVisibility(1)
            .setPriority(1)

        PushAnalyticsReporter.reportLoginPushDelivered(variant)
        PushAnalyticsReporter.reportLocalPushDelivered(pushId.toString(), pushText)

        NotificationHelper.getNotificationManager(context).notify(pushId, builder.build())
    }

    /**
     * Steps 1 to 4 map to fixed string pairs, and any other step, such as 0 or 5, falls back to
     * the step 1 texts. Only step 4 depends on the variant: A gets one title, while B and
     * UNDEFINED get the other.
     */
    private fun buildNotificationTexts(
        context: Context,
        step: Int,
        pushVariant: PushVariant
    ): Pair<String, String> = when (step) {
        1 -> context.getString(R.string.push_unauth_title_3) to
            context.getString(R.string.push_unauth_description_3)

        2 -> context.getString(R.string.push_unauth_title_7) to
            context.getString(R.string.push_unauth_description_7)

        3 -> context.getString(R.string.push_unauth_title_14) to
            context.getString(R.string.push_unauth_description_14)

        4 -> {
            val title = if (pushVariant == PushVariant.A) context.getString(R.string.push_unauth_title_21_1)
            else context.getString(R.string.push_unauth_title_21_2)
            title to context.getString(R.string.push_unauth_description_21)
        }

        else -> context.getString(R.string.push_unauth_title_3) to
            context.getString(R.string.push_unauth_description_3)
    }

    /**
     * The step is both the request code and the "step" extra. Calling this again for the same step
     * yields a matching PendingIntent with its extras refreshed, which is how cancelAlarms finds
     * the scheduled one.
     */
    fun createAlarmIntent(context: Context, step: Int): PendingIntent = PendingIntent.getBroadcast(
        context,
        step,
        Intent(context, UnAuthReceiver::class.java).apply {
            putExtra("step", step)
        },
        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
    )

    /**
     * Returns null for null input or any JSON error, such as a non-numeric element, and an empty
     * array gives an empty list. Unlike parseDelayMinutes, this reports nothing on failure.
     */
    fun parseTriggerTimes(triggerTime: String?): List<Long>? {
        if (triggerTime == null) return null
        return runCatching {
            val triggerTimeJArray = JSONArray(triggerTime)
            val result = mutableListOf<Long>()
            for (index in 0 until triggerTimeJArray.length()) {
                val item = triggerTimeJArray.getLong(index)
                result.add(item)
            }
            result
        }.getOrNull()
    }

    /**
     * Parses the same way as parseTriggerTimes but into Int values. A failure reports the raw
     * string before null is returned.
     */
    fun parseDelayMinutes(delay: String?): List<Int>? {
        if (delay == null) return null
        return runCatching {
            val delayJArray = JSONArray(delay)
            val result = mutableListOf<Int>()
            for (index in 0 until delayJArray.length()) {
                val item = delayJArray.getInt(index)
                result.add(item)
            }
            result
        }.onFailure {
            PushAnalyticsReporter.reportLoginPushParsingError(delay)
        }.getOrNull()
    }

    /**
     * Re-parses the remote delay string on every call, so a malformed value reports a parsing
     * error each time this runs.
     */
    fun detectVariant(remoteParamsProvider: Provider<RemoteParams>): PushVariant {
        val delays = parseDelayMinutes(remoteParamsProvider.get().unAuthPushDelay)
        // The variant is determined by the last configured delay
        val last = delays?.lastOrNull()
        // Seven days is 10080 minutes and three days is 4320. "[1440, 10080]" gives A, "[4320]"
        // gives B, and null, an empty array or any other last value gives UNDEFINED.
        val sevenDaysMinutes = 7.toDuration(DurationUnit.DAYS).inWholeMinutes.toInt()
        val threeDaysMinutes = 3.toDuration(DurationUnit.DAYS).inWholeMinutes.toInt()
        return when (last) {
            sevenDaysMinutes -> PushVariant.A
            threeDaysMinutes -> PushVariant.B
            else -> PushVariant.UNDEFINED
        }
    }

    companion object OpenIntentHandler {
        private const val LOCAL_PUSH_OPEN_ACTION = "local_push_open_action"
        private const val PUSH_VARIANT_KEY = "push_variant"
        private const val PUSH_ID_KEY = "push_id"
        private const val PUSH_TEXT_KEY = "push_text"

        /**
         * Intents with another action are ignored. Missing extras fall back to "UNDEFINED", id "0"
         * and empty text.
         */
        @JvmStatic
        fun handleOpenIntent(intent: Intent) {
            if (intent.action == LOCAL_PUSH_OPEN_ACTION) {
                val pushVariant = intent.getStringExtra(PUSH_VARIANT_KEY)
                val pushId = intent.getIntExtra(PUSH_ID_KEY, 0).toString()
                val pushText = intent.getStringExtra(PUSH_TEXT_KEY).orEmpty()

                PushAnalyticsReporter.reportLoginPushOpened(pushVariant ?: "UNDEFINED")
                PushAnalyticsReporter.reportLocalPushOpened(pushId, pushText)
            }
        }
    }
}
