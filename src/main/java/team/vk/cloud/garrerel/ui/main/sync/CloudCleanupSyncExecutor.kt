package team.vk.cloud.garrerel.ui.main.sync

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout

import cloud.zallario.CloudUserProfile

import team.vk.cloud.garrerel.CloudGarreRelFeature
import team.vk.cloud.garrerel.ui.storage.DeviceCleanerDataLocalStorage

class CloudCleanupSyncExecutor(
    private val cloudGarreRelFeature: CloudGarreRelFeature,
    private val syncConfigProvider: CloudUserProfile,
    private val deviceCleanerDataLocalStorage: DeviceCleanerDataLocalStorage,
    private val ioDispatcher: CoroutineDispatcher
) {

    // Checks the cloud files on the IO dispatcher within the configured time limit, then stores the sync for the user.
    suspend operator fun invoke(userEmail: String) {
        // If the time limit runs out, withTimeout throws and the timestamp below is not written. A
        // limit of zero or less times out at once.
        withTimeout(timeMillis = syncConfigProvider.getLastBackupTime()) {
            withContext(ioDispatcher) {
                cloudGarreRelFeature.checkFilesInCloud()
            }
        }
        // Runs only after the check completes without throwing, so a failed or timed-out check
        // leaves the stored timestamp as it was.
        deviceCleanerDataLocalStorage.setLastCloudSyncTimestamp(userEmail)
    }
}
