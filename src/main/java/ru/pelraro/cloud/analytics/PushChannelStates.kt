/*
 * Collects notification permission states into one flat string map for analytics. System-level
 * states come from each notification channel's importance, combined with the app-wide
 * notifications switch. In-app toggles come from Preferences, and a stories channel whose id is
 * passed in is reported as a true/false flag. On versions below O every system key simply mirrors
 * the app-wide switch. Exceptions from NotificationManager are caught and logged, and the affected
 * value falls back to "none" or false.
 */
package ru.pelraro.cloud.analytics

import android.annotation.SuppressLint
import android.app.NotificationManager
import android.content.Context
import android.os.Build

import androidx.core.app.NotificationManagerCompat

import ru.pelraro.cloud.utils.BuildVersionProvider
import ru.pelraro.cloud.utils.Preferences

import vk.team.cloud.logger.facade.CloudLogger

object PushChannelStates {

    fun getPushStates(
        context: Context,
        preferences: Preferences,
        buildVersionProvider: BuildVersionProvider,
        channelOfStoriesNotification: String
    ): Map<String, String> {
        // Read once and shared by both system helpers, so every system value reflects the same
        // app-wide switch.
        val areNotificationsEnabled = NotificationManagerCompat.from(context).areNotificationsEnabled()

        val map = mutableMapOf<String, String>()
        // The merged key sets are disjoint, so the merge order does not change the result.
        map += getSystemPushStates(
            context = context,
            buildVersionProvider = buildVersionProvider,
            pushesOfAppEnabled = areNotificationsEnabled
        )
        map += getInternalPushStates(preferences = preferences)
        // Unlike the other entries, this value is "true" or "false" rather than a push-state
        // label.
        map["push_system_stories_enabled"] = isStoriesChannelEnabled(
            context = context,
            buildVersionProvider = buildVersionProvider,
            pushesOfAppEnabled = areNotificationsEnabled,
            storyChannelId = channelOfStoriesNotification
        ).toString()

        return map
    }

    // "none" when the channel does not exist or its state could not be read
    private fun channelState(manager: NotificationManager, channelId: String, pushesOfAppEnabled: Boolean): String {
        return runCatching {
            // A channel reports "allow" only when its importance is not IMPORTANCE_NONE and app
            // notifications are enabled. An enabled channel therefore reads "forbidden" while the
            // app-wide switch is off.
            manager.getNotificationChannel(channelId)?.let {
                (it.importance != NotificationManager.IMPORTANCE_NONE && pushesOfAppEnabled).toPushState()
            } ?: "none"
        }.getOrElse {
            CloudLogger.cLogE(it) {
                "[PUSH] error while getting push channel state. Exception: "
            }
            "none"
        }
    }

    /**
     * Each in-app toggle maps to "allow" or "forbidden".
     */
    fun getInternalPushStates(
        preferences: Preferences,
    ) = mapOf(
            "push_internal_upload" to preferences.isUploadPushEnabled().toPushState(),
            "push_internal_download" to preferences.isDownloadPushEnabled().toPushState(),
            "push_internal_promo" to preferences.isPromoPushEnabled().toPushState(),
            "push_internal_stories" to preferences.isStoriesPushEnabled().toPushState()
    )

    /**
     * The branch depends on buildVersionProvider.version, not Build.VERSION.SDK_INT. A version of
     * 25 takes the else branch.
     */
    fun getSystemPushStates(
        context: Context,
        buildVersionProvider: BuildVersionProvider,
        pushesOfAppEnabled: Boolean
    ) =
            if (Build.VERSION_CODES.O <= buildVersionProvider.version) {
                val notificationManager = context
                    .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                    // Each key is read from a fixed channel id. An id with no channel yields
                    // "none".
                    mapOf(
                        "push_system_main" to channelState(
                            notificationManager,
                            "MAIN_CHANNEL_ID",
                            pushesOfAppEnabled
                        ),
                        "push_system_news" to channelState(
                            notificationManager,
                            "PROMO_CHANNEL_ID",
                            pushesOfAppEnabled
                        ),
                        "push_system_playback" to channelState(
                            notificationManager,
                            "PLAYBACK_CHANNEL_ID",
                            pushesOfAppEnabled
                        ),
                        "push_system_files" to channelState(
                            notificationManager,
                            "UPLOAD_DOWNLOAD_ID",
                            pushesOfAppEnabled
                        ),
                        "push_system_stories" to channelState(
                            notificationManager,
                            "STORIES_CHANNEL_ID",
                            pushesOfAppEnabled
                        ),
                        "push_system_stories_v2" to channelState(
                            notificationManager,
                            "STORIES_CHANNEL_ID_V2",
                            pushesOfAppEnabled
                        )
                    )
            } else {
                // Notification channels do not exist before O, so all six keys take the app-wide
                // state.
                mapOf(
                    "push_system_main" to pushesOfAppEnabled.toPushState(),
                    "push_system_news" to pushesOfAppEnabled.toPushState(),
                    "push_system_playback" to pushesOfAppEnabled.toPushState(),
                    "push_system_files" to pushesOfAppEnabled.toPushState(),
                    "push_system_stories" to pushesOfAppEnabled.toPushState(),
                    "push_system_stories_v2" to pushesOfAppEnabled.toPushState()
                )
            }

    /**
     * Silences lint's InlinedApi check for the NotificationManager constants used below. The
     * version guard here goes through buildVersionProvider.
     */
    @SuppressLint("InlinedApi")
    fun isStoriesChannelEnabled(
        context: Context,
        buildVersionProvider: BuildVersionProvider,
        pushesOfAppEnabled: Boolean,
        storyChannelId: String
    ) = if (Build.VERSION_CODES.O <= buildVersionProvider.version) {
        runCatching {
            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            val channel = notificationManager.getNotificationChannel(storyChannelId)

            // All three conditions must hold: the channel exists, its importance is above
            // IMPORTANCE_NONE and app notifications are enabled.
            channel != null && channel.importance > NotificationManager.IMPORTANCE_NONE && pushesOfAppEnabled
        }.getOrElse {
            CloudLogger.cLogE(it) {
                "[PUSH] error while getting push is channel enabled. Exception: "
            }
            // A failed lookup counts as disabled.
            false
        }
    } else {
        // Before O only the app-wide switch decides.
        pushesOfAppEnabled
    }
}
