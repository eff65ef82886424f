package team.vk.cloud.core.device.storage.api

import android.graphics.Bitmap

/**
 * Saves images to the device's picture gallery.
 */
interface DeviceStorageImageSaver {
    suspend fun saveImageToGallery(bitmap: Bitmap, fileName: String): Result<Unit>
}
