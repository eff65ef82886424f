package team.vk.cloud.core.device.storage.impl

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import team.vk.cloud.core.device.storage.api.DeviceStorageImageSaver

/**
 * Writes the bitmap as a JPEG into the shared Pictures collection; on Android 10 and later the
 * entry stays pending, hidden from other apps, until it is fully written.
 */
class DeviceStorageImageSaverImpl(context: Context) : DeviceStorageImageSaver {

    private val resolver = context.applicationContext.contentResolver

    override suspend fun saveImageToGallery(bitmap: Bitmap, fileName: String): Result<Unit> = runCatching {
        val values = ContentValues().apply {
            put(MediaStore.Images.Media.DISPLAY_NAME, "$fileName.jpg")
            put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
                put(MediaStore.Images.Media.IS_PENDING, 1)
            }
        }
        val uri = checkNotNull(resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)) {
            "The gallery refused a new image"
        }
        try {
            checkNotNull(resolver.openOutputStream(uri)).use { stream ->
                check(bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, stream)) { "The image could not be encoded" }
            }
        } catch (e: Exception) {
            resolver.delete(uri, null, null)
            throw e
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            resolver.update(uri, ContentValues().apply { put(MediaStore.Images.Media.IS_PENDING, 0) }, null, null)
        }
    }

    private companion object {
        const val JPEG_QUALITY = 95
    }
}
