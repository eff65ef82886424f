/*
 * Runs the device file check on the I/O dispatcher under a configured timeout, then records the
 * user's last device storage sync time.
 */
package team.vk.cloud.garrerel.ui.main.sync

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import config.SyncConfigProvider
import team.vk.cloud.garrerel.CloudGarreRelFeature
import team.vk.cloud.garrerel.ui.storage.DeviceCleanerDataLocalStorage

class DeviceCleanupSyncExecutor(
    private val cloudGarreRelFeature: CloudGarreRelFeature,
    private val syncConfigProvider: SyncConfigProvider,
    private val deviceCleanerDataLocalStorage: DeviceCleanerDataLocalStorage,
    private val ioDispatcher: CoroutineDispatcher,
) {

    suspend operator fun invoke(userEmail: String) {
        val timeoutMillis = syncConfigProvider.syncTimeoutMillis()
        withTimeout(timeoutMillis) {
            withContext(ioDispatcher) {
                cloudGarreRelFeature.checkFilesOnDevice()
            }
        }
        // Reached only when the check finishes in time; a timeout or failure throws first, so no
        // timestamp is stored.
        deviceCleanerDataLocalStorage.setLastDeviceStorageSyncTimestamp(userEmail)
    }
}
