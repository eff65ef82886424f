/*
 * Queries storage usage statistics for this app's own package on the device's primary storage
 * volume, for the current user. Both system services are looked up lazily on first use, so
 * constructing the manager does no service lookup.
 */
package ru.pelraro.appmetricstracker.monitors.common

import android.app.usage.StorageStats
import android.app.usage.StorageStatsManager
import android.content.Context
import android.os.Process
import android.os.storage.StorageManager
import java.util.UUID

class StoragesInfoManager(private val context: Context) {

    private val user = Process.myUserHandle()

    private val storageStatsManagerLazy = lazy { context.getSystemService(StorageStatsManager::class.java) }

    private val storageManagerLazy = lazy { context.getSystemService(StorageManager::class.java) }

    private val storageManager: StorageManager
        get() = storageManagerLazy.value

    private val storageStatsManager: StorageStatsManager
        get() = storageStatsManagerLazy.value

    /**
     * Throws NoSuchElementException if no storage volume is marked primary, because first with a
     * predicate finds no match.
     */
    fun getPrimaryStorageStats(): StorageStats = storageManager.storageVolumes.first { it.isPrimary }
            .let { storageVolume ->
                val volumeUuid = storageVolume.uuid?.let { UUID.fromString(it) } ?: StorageManager.UUID_DEFAULT
                storageStatsManager.queryStatsForPackage(volumeUuid, context.packageName, user)
            }

    companion object
}
