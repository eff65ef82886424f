/*
 * Computes a status string from the app's notification permission and four channels, syncs the
 * promo flag into RemoteConfig for a signed-in user, and reports changes. updateChannelState sorts
 * the channel list, keeps channels that are missing or not set to IMPORTANCE_NONE, and turns them
 * into fullenabled, fulldisabled or an underscore-joined list of short names. The result is
 * compared with the value saved by the previous call and then saved over it. A push tag is tracked
 * only when the two differ.
 */
package ru.pelraro.cloud.service.notifications

import android.app.NotificationManager
import android.content.Context
import androidx.core.app.NotificationManagerCompat
import kotlinx.coroutines.Job
import ru.pelraro.cloud.analytics.Analytics
import ru.pelraro.cloud.events.common.PromoNotificationEnableEvent
import ru.pelraro.cloud.remoteconfig.RemoteConfig
import ru.pelraro.cloud.utils.AndroidIdProviders
import ru.pelraro.cloud.utils.Preferences

object NotificationChannelState {

    /**
     * Orders pairs by channel id alone, ignoring the short name.
     */
    class ChannelIdComparator : Comparator<Pair<String, String>> {
        override fun compare(o1: Pair<String, String>, o2: Pair<String, String>): Int {
            return compareValues(o1.first, o2.first)
        }
    }

    private val channels = listOf(
        "PLAYBACK_CHANNEL_ID" to "playback",
        "MAIN_CHANNEL_ID" to "main",
        "PROMO_CHANNEL_ID" to "promo",
        "UPLOAD_DOWNLOAD_ID" to "files"
    )

    private fun collectEnabledChannels(notificationManager: NotificationManager): List<String> {
        // Sorting fixes the join order, for example main_playback_files when only promo is off.
        val channelsSorted = channels.sortedWith(ChannelIdComparator())

        return channelsSorted
            .filter { pair ->
                if (notificationManager.getNotificationChannel(pair.first) != null) {
                    notificationManager.getNotificationChannel(pair.first).importance != NotificationManager.IMPORTANCE_NONE
                } else {
                    // A channel not yet created is counted as enabled.
                    true
                }
            }
            .map { it.second }
    }

    fun updateChannelState(context: Context): Job =
        with(context) {
            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

            val enabledStatus = if (NotificationManagerCompat.from(context).areNotificationsEnabled()) {
                val enabledChannels = collectEnabledChannels(notificationManager)
                // All four kept gives fullenabled and none gives fulldisabled; anything between
                // keeps the joined names.
                when (enabledChannels.size) {
                    channels.size -> "fullenabled"
                    0 -> "fulldisabled"
                    else -> enabledChannels.joinToString("_")
                }
            } else {
                "fulldisabled"
            }

            val promoId = channels.find { it.first == "PROMO_CHANNEL_ID" }?.second ?: "unknown"
            // Promo counts as on when its short name appears in the joined status or every channel
            // is on; fulldisabled contains neither.
            val isPromoEnabled = enabledStatus.contains(promoId) || enabledStatus == "fullenabled"
            // Only a signed-in user's RemoteConfig flag is touched, and it is written only when
            // the value differs.
            if (Preferences.getInstance().getCurrentUser() != null) {
                if (RemoteConfig.getInstance().pushNotifications != isPromoEnabled) {
                    RemoteConfig.getInstance().pushNotifications = isPromoEnabled
                }
            }

            // Notification state that was stored on the previous check
            val prevState =
                Preferences.getInstance().getString("fcfe63d7-bc83-49b7-a88d-a9c2b4a37f9a",
                    null)
            // Saved before the comparison below, so the next call compares against this result.
            Preferences.getInstance().putString("fcfe63d7-bc83-49b7-a88d-a9c2b4a37f9a", enabledStatus)
            val increasedApplicationContext = context.applicationContext
            val androidIdProvider = AndroidIdProviders.getAndroidIdProvider(increasedApplicationContext)

            // On the first call nothing is stored yet, so no tag is tracked.
            if (prevState != null && prevState != enabledStatus) {
                Analytics.trackPushTags(
                    if (enabledStatus in listOf(
                            "fulldisabled",
                            "fullenabled"
                        )
                    ) {
                        enabledStatus
                    } else {
                        // Any partial list is reported as partial_enabling rather than the names
                        // themselves.
                        PushEvents.PARTIAL_ENABLING.sid
                    },
                    androidIdProvider.getAndroidId()
                )
            }

            // Sends the promo flag on every call, changed or not, and returns the resulting Job.
            PromoNotificationEnableEvent.send(isPromoEnabled) as Job
        }
}
