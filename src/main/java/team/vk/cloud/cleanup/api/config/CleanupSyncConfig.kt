/*
 * Serializable sync periods and timeout, with the defaults used for any key missing from the
 * input; callers clean the values by calling normalized().
 */
package team.vk.cloud.cleanup.api.config

import defaults.countOrDefault
import defaults.timeoutOrDefault
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CleanupSyncConfig(
    @SerialName("device_storage_sync_period_minutes")
    val deviceStorageSyncPeriodMinutes: Int = 120,
    @SerialName("cloud_sync_period_minutes")
    val cloudSyncPeriodMinutes: Int = 120,
    @SerialName("sync_timeout_seconds")
    val syncTimeoutSeconds: Int = 10,
) {
    /**
     * Returns a copy and leaves the receiver as it is; both periods pass through timeoutOrDefault
     * and the timeout through countOrDefault.
     */
    fun normalized(): CleanupSyncConfig =
        copy(
            deviceStorageSyncPeriodMinutes = timeoutOrDefault(deviceStorageSyncPeriodMinutes),
            cloudSyncPeriodMinutes = timeoutOrDefault(cloudSyncPeriodMinutes),
            syncTimeoutSeconds = countOrDefault(syncTimeoutSeconds),
        )
}
