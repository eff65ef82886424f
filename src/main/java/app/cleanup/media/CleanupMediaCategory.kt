package app.cleanup.media

import android.net.Uri

/** Aggregated data for one category in the media overview screen. */
data class CleanupMediaCategory(
    val filesCount: Int,
    val totalSizeBytes: Long,
    val previewUri: Uri?,
)
