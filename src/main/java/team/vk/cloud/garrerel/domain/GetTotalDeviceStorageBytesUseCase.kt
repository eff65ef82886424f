/*
 * Sums the total bytes of every storage volume the platform reports, on the IO dispatcher, and
 * keeps the result in memory so later calls return it without querying the system services again.
 */
package team.vk.cloud.garrerel.domain

import android.app.usage.StorageStatsManager
import android.content.Context
import android.os.storage.StorageManager
import android.os.storage.StorageVolume
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

class GetTotalDeviceStorageBytesUseCase(appContext: Context) {
    private val storageManager by lazy { createStorageManager(appContext) }
    private val storageStatsManager by lazy { createStorageStatsManager(appContext) }
    /**
     * Held across the whole check-and-compute step so concurrent callers wait for one computation
     * instead of each summing the volumes.
     */
    private val mutex = Mutex()
    private var cachedTotalBytes = 0L
    suspend operator fun invoke(): Long = withContext(Dispatchers.IO) {
        mutex.withLock {
            // Zero means not yet computed, so a sum of 0 is not kept and the next call sums again.
            // This happens, for example, when every volume throws or has no resolvable UUID.
            if (cachedTotalBytes == 0L) {
                cachedTotalBytes = storageManager.storageVolumes.sumOf { storageVolume ->
                    resolveVolumeUuid(storageVolume)?.let { volumeUuid ->
                        try {
                            storageStatsManager.getTotalBytes(volumeUuid)
                        } catch (_: Exception) {
                            0L
                        }
                    } ?: 0L
                }
            }
            return@withContext cachedTotalBytes
        }
    }

    private fun createStorageManager(context: Context): StorageManager {
        return context.getSystemService(Context.STORAGE_SERVICE) as StorageManager
    }

    private fun createStorageStatsManager(context: Context): StorageStatsManager {
        return context.getSystemService(Context.STORAGE_STATS_SERVICE) as StorageStatsManager
    }

    /**
     * A missing UUID string maps to the default volume, while an unparseable one gives null and
     * the volume counts as 0.
     */
    private fun resolveVolumeUuid(storageVolume: StorageVolume): UUID? {
        val volumeUuid = storageVolume.uuid
        if (volumeUuid != null) {
            return parseUuid(volumeUuid)
        }
        if (storageVolume.uuid == null) {
            return StorageManager.UUID_DEFAULT
        }
        return null
    }

    private fun parseUuid(value: String): UUID? {
        return try {
            UUID.fromString(value)
        } catch (_: IllegalArgumentException) {
            null
        }
    }
}
