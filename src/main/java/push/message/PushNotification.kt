/*
 * Describes the visible part of a push notification, with every field nullable.
 */
package push.message

import android.net.Uri

import com.vk.push.common.messaging.ClickActionType

data class PushNotification(
    val title: String?,
    val body: String?,
    val channelId: String?,
    val imageUrl: Uri?,
    val color: String?,
    val icon: String?,
    val clickAction: String?,
    val clickActionType: ClickActionType?,
) {
    /**
     * Prints the fields in declaration order under the label Notification instead of the class
     * name.
     */
    override fun toString(): String {
        return "Notification(title=$title, body=$body, channelId=$channelId, imageUrl=$imageUrl, color=$color, icon=$icon, clickAction=$clickAction, clickActionType=$clickActionType)"
    }
}
