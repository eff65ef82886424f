/*
 * Reports whether the device appears to have a DCIM/Screenshots folder, running on the IO
 * dispatcher off the main thread. From Android 10 it asks MediaStore whether any image lies under
 * such a path. On older versions it checks for the directory on external storage instead. Any
 * exception during either check yields false.
 */
package ru.pelraro.cloud.feature.upload.autoupload.domain

import android.content.Context
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import javax.inject.Inject

class HasScreenshotFolderOnDeviceUseCase @Inject constructor(
    private val context: Context,
) {
    /**
     * Проверяет, есть ли на устройстве папка со скриншотами
     * (DCIM/Screenshots).
     */
    suspend fun checkScreenshotFolder(): Boolean = withContext(Dispatchers.IO) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                hasScreenshotInMediaStore()
            } else {
                hasScreenshotDirectory()
            }
        } catch (e: Exception) {
            false
        }
    }

    // Для Android 10+ используем MediaStore API
    private fun hasScreenshotInMediaStore(): Boolean {
        val projection = arrayOf(MediaStore.Images.Media._ID)
        // The % wildcards match the path anywhere, e.g. "DCIM/Screenshots/" or a nested
        // "Pictures/DCIM/Screenshots/". An existing but empty folder has no rows and gives false.
        val selection = "${MediaStore.Images.Media.RELATIVE_PATH} LIKE ?"
        val selectionArgs = arrayOf("%DCIM/Screenshots%")

        context.contentResolver.query(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            projection,
            selection,
            selectionArgs,
            null
        )?.use { cursor ->
            return cursor.moveToFirst()
        }
        // Reached when the resolver returns a null cursor.
        return false
    }

    // Для Android 9 и ниже используем классическую проверку
    @Suppress("DEPRECATION")
    private fun hasScreenshotDirectory(): Boolean {
        val directories = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
        val screenshotDir = File(directories, "Screenshots")
        return screenshotDir.exists() && screenshotDir.isDirectory
    }
}
