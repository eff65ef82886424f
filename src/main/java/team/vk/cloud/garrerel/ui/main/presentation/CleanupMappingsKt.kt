/*
 * Extension helpers over cleanup models: one flags an uploaded file whose mime type is video, the
 * other collects each file's local URI in order.
 */
package team.vk.cloud.garrerel.ui.main.presentation

import android.net.Uri
import cleanup.FilesToCleanupInfo
import cleanup.UploadedFile
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import media.type.MediaType2

fun UploadedFile.isScanning(): Boolean {
    return this.mimeType == MediaType2.Video
}

fun FilesToCleanupInfo.toUriList(): ImmutableList<Uri> {
    return files.map { it.localUri }.toImmutableList()
}
