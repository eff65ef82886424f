/*
 * Queries StorageStatsManager for this package and user on the primary volume. Both system
 * services are looked up lazily on the first query.
 */
package storage2

import android.app.usage.StorageStats
import android.app.usage.StorageStatsManager
import android.content.Context
import android.os.Environment
import android.os.Process
import android.os.storage.StorageManager
import java.util.UUID

class StorageStatsProvider(private val context: Context) {

    private val storageStatsManager: StorageStatsManager by lazy { context.getSystemService(StorageStatsManager::class.java) }

    private val storageManager: StorageManager by lazy { context.getSystemService(StorageManager::class.java) }

    private fun queryStorageStats(uuid: UUID): StorageStats? =
        try {
            storageStatsManager.queryStatsForPackage(
                uuid,
                context.packageName,
                Process.myUserHandle()
            )
        } catch (e: Throwable) {
            // Any throwable is swallowed, so callers get null instead of an exception.
            null
        }

    /**
     * The primary volume's uuid is only checked for presence; when it is present, the UUID is
     * resolved from the external storage directory. With no primary uuid, or a failed lookup,
     * UUID_DEFAULT is used.
     */
    fun queryPrimaryStats() =
        queryStorageStats(
            storageManager
                .storageVolumes
                .find { it.isPrimary }
                ?.uuid
                ?.let { runCatching { storageManager.getUuidForPath(Environment.getExternalStorageDirectory()) }.getOrNull() }
                ?: StorageManager.UUID_DEFAULT
        )
}
