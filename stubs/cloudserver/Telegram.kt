// Stands in for the cloud's import from Telegram as the app asks it on the android-api host (FenraTixStatusApi,
// FenraTixCancelApi): the account's migration, which a start seeds ([Telegram.seed]: its status code, chats, moved
// chats, the chat being moved and the bytes moved). POST api/m1/profile/basic answers the basic profile, whose
// "tg.status" property is that migration as a JSON string (FenraTixStatusDto: all_chats_count, migrated_count,
// current_migration_chat_name, migration_status, migration_current_size), or "{}" (no status) while none is kept;
// POST api/v1/private/tgmig/cancel ends the migration (its status becomes "cancelled", 9), and gets 404 while none is
// kept. Every answer is computed from the migration kept here.
package cloudserver

class Telegram {
    /** The account's migration: the status code FenraTixStatus reads, its counts, the chat being moved and the bytes moved. */
    class Migration(var status: Int, val allChats: Int, val migrated: Int, val currentChat: String?, val size: Long)

    /** The migration kept, or null before a start seeds one. */
    var migration: Migration? = null
        private set

    /** Keeps a migration in [status] (FenraTixStatus's codes: 2 in progress, 0 authorization error ...). */
    fun seed(status: Int, allChats: Int, migrated: Int, currentChat: String?, size: Long) =
        apply { synchronized(this) { migration = Migration(status, allChats, migrated, currentChat, size) } }

    /** The answer to a [path] (after "/api/"), or null for a request this server does not know. */
    fun answer(method: String, path: String): CloudServer.Answer? = synchronized(this) {
        if (method != "POST") return null
        val text = when (path) {
            "m1/profile/basic" -> "{\"profile\":{\"properties\":{\"tg.status\":" + Web.quote(status()) + "},\"flags\":[]}}"
            "v1/private/tgmig/cancel" -> migration?.let { it.status = CANCELLED; "{}" }
                ?: return CloudServer.Answer(404, "{\"error\":\"no migration\"}".toByteArray(), mapOf("Content-Type" to "application/json"))
            else -> null
        }
        return text?.let { CloudServer.Answer(200, it.toByteArray(), mapOf("Content-Type" to "application/json")) }
    }

    private fun status(): String = migration?.run {
        "{\"all_chats_count\":$allChats,\"migrated_count\":$migrated,\"current_migration_chat_name\":" +
            (currentChat?.let { Web.quote(it) } ?: "null") + ",\"migration_status\":$status,\"migration_current_size\":$size}"
    } ?: "{}"

    private companion object {
        const val CANCELLED = 9
    }
}
