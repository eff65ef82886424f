/*
 * Stores the permission-requested flag in a private SharedPreferences file, running each read and
 * write on the injected IO dispatcher. Before any mark, wasRequestedBefore returns false. Once
 * marked, the flag stays true, since nothing here clears it.
 */
package team.vk.cloud.cleanup.impl.permissions

import android.content.Context
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

internal class SharedPreferencesCleanupPermissionsRequestStorage(
    private val context: Context,
    private val ioDispatcher: CoroutineDispatcher,
) : CleanupPermissionsRequestStorage {

    override suspend fun markRequestedBefore() = withContext(ioDispatcher) {
        val sharedPreferences = context.getSharedPreferences(
            PREFERENCES_NAME,
            Context.MODE_PRIVATE
        )
        with(sharedPreferences.edit()) {
            putBoolean(KEY_READ_STORAGE_REQUESTED, true)
            // apply writes to disk asynchronously, so the coroutine can return before the value is
            // persisted, though later reads through the preferences object see it at once.
            apply()
        }
    }

    override suspend fun wasRequestedBefore(): Boolean = withContext(ioDispatcher) {
        context.getSharedPreferences(
            PREFERENCES_NAME,
            Context.MODE_PRIVATE
        )
            .getBoolean(KEY_READ_STORAGE_REQUESTED, false)
    }

    private companion object {
        const val PREFERENCES_NAME = "cleanup_permissions"
        const val KEY_READ_STORAGE_REQUESTED = "read_storage_permissions_requested"
    }
}
