/*
 * Registers one notification channel with default importance, using a fixed id and a name taken
 * from string resources.
 */
package app.notifications

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import androidx.core.content.ContextCompat

class NotificationChannelCreator(val context: Context) {

    fun createDefaultChannel() {
        // Notifications posted to this channel must use this exact id.
        val defaultId = "ru.pelraro.vkpns.default_notification_channel"
        val name = context.getString(R.string.default_notification_channel_name)
        val channel = NotificationChannel(
            defaultId,
            name,
            NotificationManager.IMPORTANCE_DEFAULT
        )
        // If the NotificationManager service cannot be obtained, the safe call skips creation
        // without any error.
        ContextCompat.getSystemService(context, NotificationManager::class.java)?.createNotificationChannel(channel)

    }
}
