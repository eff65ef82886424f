/*
 * Wipes stored session data by deleting its databases, shared preferences files and files under
 * filesDir, each as a separate step.
 */
package session.storage

import android.content.Context
import java.io.File

class SessionDataCleaner(private val context: Context) {

    fun clearAll() {
        // Each step is best-effort; failures are ignored.
        runCatching { context.deleteDatabase("Sessions.db") }
        // Same name as KeyStorageDbHelper.DATABASE_NAME.
        runCatching { context.deleteDatabase("keystorage.vk.db") }

        runCatching { context.deleteSharedPreferences("session_management_anonymous") }
        runCatching { context.deleteSharedPreferences("session_management_lite_v2") }
        runCatching { context.deleteSharedPreferences("encrypted_file_meta") }

        // File.delete returns false rather than throwing when the file does not exist.
        runCatching { File(context.filesDir, "encrypted_authorized_sessions.json").delete() }
        runCatching { File(context.filesDir, "encrypted_authorized_sessions.txt").delete() }
    }
}
