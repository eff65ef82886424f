package team.vk.cloud.garrerel.ui.push

import team.vk.cloud.garrerel.ui.storage.DeviceCleanerDataLocalStorage

/**
 * Calls local storage to set the last-sent-info-for-push timestamp for the given user email.
 */
class DeviceCleanerDataClearer(
    private val deviceCleanerDataLocalStorage: DeviceCleanerDataLocalStorage
) {
    fun clear(userEmail: String) {
        deviceCleanerDataLocalStorage.setLastSentInfoForPushTimestamp(userEmail)
    }
}
