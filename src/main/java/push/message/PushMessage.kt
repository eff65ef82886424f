/*
 * Holds one received push message's metadata, string data map, optional raw bytes and
 * notification.
 */
package push.message

class PushMessage(
    val messageId: String?,
    val priority: Int,
    val ttl: Int,
    val from: String,
    val collapseKey: String?,
    val data: Map<String, String>,
    val rawData: ByteArray?,
    val notification: PushNotification?,
)
