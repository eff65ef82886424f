/*
 * Saves a bitmap to the device gallery under the given file name on the injected dispatcher and
 * returns the saver's Result unchanged.
 */
package team.vk.cloud.ai.photo.improving.impl.domain

import android.graphics.Bitmap

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

import team.vk.cloud.core.device.storage.api.DeviceStorageImageSaver

internal class SaveBitmapImageToDeviceUseCase(
    private val deviceStorageImageSaver: DeviceStorageImageSaver,
    private val dispatcher: CoroutineDispatcher,
) {
    suspend fun saveImage(bitmap: Bitmap, fileName: String): Result<Unit> = withContext(dispatcher) {
        deviceStorageImageSaver.saveImageToGallery(bitmap, fileName)
    }
}
