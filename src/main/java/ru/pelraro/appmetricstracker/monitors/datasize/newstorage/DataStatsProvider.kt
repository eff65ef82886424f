/*
 * Reads this app's storage usage statistics for the primary storage volume on Android O and later.
 * Both system services are fetched lazily, on first use. primaryStorageStats works out a volume
 * UUID and passes it to queryStorageStats, which returns null rather than throwing when the query
 * fails.
 */
package ru.pelraro.appmetricstracker.monitors.datasize.newstorage

import android.app.usage.StorageStats
import android.app.usage.StorageStatsManager
import android.content.Context
import android.os.Build
import android.os.Environment
import android.os.Process
import android.os.storage.StorageManager
import androidx.annotation.RequiresApi
import java.util.UUID

@Suppress("MemberVisibilityCanBePrivate")
@RequiresApi(Build.VERSION_CODES.O)
internal class DataStatsProvider(private val context: Context) {
    private val storageStatsManagerLazy = lazy { context.getSystemService(StorageStatsManager::class.java) }
    private val storageManagerLazy = lazy { context.getSystemService(StorageManager::class.java) }
    private val storageManager: StorageManager get() = storageManagerLazy.value
    private val storageStatsManager: StorageStatsManager get() = storageStatsManagerLazy.value
    @RequiresApi(Build.VERSION_CODES.O)
    private fun queryStorageStats(uuid: UUID): StorageStats? = runCatching {
        storageStatsManager.queryStatsForPackage(uuid, context.packageName, Process.myUserHandle())
    }.getOrNull()

    /**
     * It is computed fresh on every read, so each access queries the system again.
     */
    val primaryStorageStats: StorageStats?
        get() {
            // first() throws if no volume is primary. A volume without a uuid string falls back to
            // UUID_DEFAULT; otherwise the storage UUID of the primary external storage path is used.
            val realUuid = storageManager.storageVolumes.first { it.isPrimary }.uuid
                ?.let { runCatching { storageManager.getUuidForPath(Environment.getExternalStorageDirectory()) }.getOrNull() }
                ?: StorageManager.UUID_DEFAULT
            return queryStorageStats(uuid = realUuid)
        }

    companion object
}
