/*
 * Sends collected device cleaner data through the feature, along with the current auto-upload
 * state. It then maps the data-layer send status onto this package's own status enum, so callers
 * see only the push-layer type.
 */
package team.vk.cloud.garrerel.ui.push

import cleanup.DeviceCleanerData
import team.vk.cloud.garrerel.CloudGarreRelFeature
import team.vk.cloud.garrerel.extdependencies.required.AutoUploadController

class SendDeviceCleanerDataUseCase(
    private val cloudGarreRelFeature: CloudGarreRelFeature,
    private val autoUploadController: AutoUploadController
) {
    suspend operator fun invoke(
        userEmail: String,
        data: DeviceCleanerData
    ): SendDeviceCleanerDataStatus {
        // Auto-upload state is not part of DeviceCleanerData, so it is read fresh at send time.
        val isAutoUploadEnabled = autoUploadController.isEnabled()
        val status = cloudGarreRelFeature.sendDeviceCleanerData(
            freeSpaceBytes = data.freeSpaceBytes,
            allSpaceBytes = data.allSpaceBytes,
            availableFilesToCleanCount = data.availableFilesToCleanCount,
            isAutoUploadOn = isAutoUploadEnabled,
            availableBytesToClean = data.availableBytesToClean
        )
        // The data-layer enum is fully qualified because it shares its simple name with this
        // package's enum. As a returned expression, this when must cover each of its constants.
        return when (status) {
            team.vk.cloud.garrerel.data.api.SendDeviceCleanerDataStatus.SUCCESS ->
                SendDeviceCleanerDataStatus.SUCCESS
            team.vk.cloud.garrerel.data.api.SendDeviceCleanerDataStatus.FAILURE ->
                SendDeviceCleanerDataStatus.FAILURE
        }
    }
}
