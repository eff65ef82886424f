package ru.pelraro.cloud.service.network.workertasks.uploads

import android.net.Uri
import java.util.Date

/**
 * One queued file as the upload worker sends it. uploadType 1 is auto-upload, any other value a
 * manual upload; folderType is the file's media type (1 image, 3 video).
 */
class FileUploadData(
    val localPath: Uri,
    val size: Long,
    val modified: Date,
    val cloudPath: String,
    val uploadType: Int,
    val folderType: Int,
    val mediaId: Long,
    val deleteOriginalFile: Boolean,
    val showNotification: Boolean,
    val postUploadAction: String?
) {
    /** Local file path of [localPath]. */
    val filePath: String get() = localPath.path ?: localPath.toString()

    /** Path of the file relative to its parent folder (its name). */
    val relativePath: String get() = java.io.File(filePath).name

    /** Bytes sent so far; the upload adds to it as chunks go out. */
    var uploadedBytes: Long = 0L

    override fun toString(): String =
        "FileUploadData(localPath=$localPath, cloudPath=$cloudPath, size=$size, uploadType=$uploadType)"
}
