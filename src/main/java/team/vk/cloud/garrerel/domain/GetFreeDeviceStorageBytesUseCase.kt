/*
 * Sums the free bytes of every storage volume the platform reports, on the IO dispatcher, and
 * fetches both system services lazily on the first call. Nothing is cached, so each call queries
 * again.
 */
package team.vk.cloud.garrerel.domain

import android.app.usage.StorageStatsManager
import android.content.Context
import android.os.storage.StorageManager
import android.os.storage.StorageVolume
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetFreeDeviceStorageBytesUseCase(appContext: Context) {
    private val storageManager by lazy { createStorageManager(appContext) }
    private val storageStatsManager by lazy { createStorageStatsManager(appContext) }

    suspend operator fun invoke(): Long = withContext(Dispatchers.IO) {
        // A volume adds 0 when no UUID can be resolved for it or when getFreeBytes throws, so one
        // failing volume lowers the total instead of failing the call.
        storageManager.storageVolumes.sumOf { storageVolume ->
            resolveVolumeUuid(storageVolume)?.let { volumeUuid ->
                try {
                    storageStatsManager.getFreeBytes(volumeUuid)
                } catch (_: Exception) {
                    0L
                }
            } ?: 0L
        }
    }

    private fun createStorageManager(context: Context): StorageManager {
        return context.getSystemService(Context.STORAGE_SERVICE) as StorageManager
    }

    private fun createStorageStatsManager(context: Context): StorageStatsManager {
        return context.getSystemService(Context.STORAGE_STATS_SERVICE) as StorageStatsManager
    }

    /**
     * A volume without a UUID string is counted as the default volume; a string that is not a
     * valid UUID yields null.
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
