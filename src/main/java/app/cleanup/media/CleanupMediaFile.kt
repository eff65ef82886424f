package app.cleanup.media

import android.net.Uri

/** Single media file representation with uri and metadata. */
data class CleanupMediaFile(
    val uri: Uri,
    val mediaId: Long,
    val sizeBytes: Long,
    val lastModified: Long = 0L,
    val isVideo: Boolean = false,
    val relativePath: String? = null,
)
