package app.media.model

/**
 * Folder data model
 */
data class MediaFolder(
    val name: String = "",
    val imagePreviewList: collections.ReadOnlyList<MediaItem> = collections.ListUtils.empty(),
    val totalFilesCount: Int = 0,
    val bucketIds: Set<Long> = emptySet(),
    val isSelected: Boolean = false
)
