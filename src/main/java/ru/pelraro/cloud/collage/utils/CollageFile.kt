package ru.pelraro.cloud.collage.utils

import ru.pelraro.cloud.models.fileid.FileId

/**
 * A listed collage entry; mimeType holds the file kind code, not a MIME string.
 */
data class CollageFile(
    val fullCloudPath: String,
    val fileId: FileId,
    val mimeType: Int
) {
    // mime type 1 is an image, 3 a video
    val isImage
        get() = mimeType == 1
    val isVideo
        get() = mimeType == 3
}
