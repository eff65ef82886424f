/*
 * Immutable record for one uploaded local file, holding its hash, local URI, media id, MIME type,
 * size, bucket and cloud status.
 */
package app.cleanup.dto

import app.media.FileHash
import java.util.Date
import media.type.MediaType2

/**
 * deleteTime and relativePath default to null when the caller omits them.
 */
data class UploadedFileDto(
    private val sha1: FileHash,
    val localUri: String,
    val mediaId: Long,
    val mimeType: MediaType2,
    private val uploadType: Int,
    val size: Long,
    val bucketId: Long?,
    val isFileInCloud: Boolean,
    private val deleteTime: Date? = null,
    val lastModified: Long,
    val relativePath: String? = null,
)
