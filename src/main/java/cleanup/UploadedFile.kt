package cleanup

import android.net.Uri
import media.type.MediaType2

/**
 * Файл на устройстве, который уже выгружен в облако.
 */
data class UploadedFile(
    val localUri: Uri,
    val mediaId: Long,
    val mimeType: MediaType2,
    val size: Long,
    val bucketId: Long?,
    val isFileInCloud: Boolean,
    val lastModified: Long,
    val relativePath: String? = null,
)
