package app.media.model

/**
 * Selection data model
 */
data class SelectionData(
    val selectedFiles: Set<MediaItem> = emptySet(),
    val totalSize: Long = 0L
)
