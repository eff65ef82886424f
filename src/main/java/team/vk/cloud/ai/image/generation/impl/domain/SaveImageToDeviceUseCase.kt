/*
 * Saves a bitmap to the device gallery under a file name built from the current time, returning
 * the saver's Result as is without catching anything here.
 */
package team.vk.cloud.ai.image.generation.impl.domain

import android.graphics.Bitmap
import team.vk.cloud.ai.image.generation.impl.di.dependencies.TimeRepository
import team.vk.cloud.core.device.storage.api.DeviceStorageImageSaver
import team.vk.cloud.core.utils.TimeFormatUtils

internal class SaveImageToDeviceUseCase(
    private val deviceStorageImageSaver: DeviceStorageImageSaver,
    private val dependencies: TimeRepository
) {

    suspend operator fun invoke(bitmap: Bitmap): Result<Unit> {
        // The current time in seconds from the repository is formatted and appended to the
        // ai_image_ prefix to form the file name.
        val timeString = TimeFormatUtils.formatTimeSecondsDefault(dependencies.currentTimeInSeconds)

        return deviceStorageImageSaver.saveImageToGallery(
            bitmap = bitmap,
            fileName = "ai_image_$timeString"
        )
    }

    private companion object
}
