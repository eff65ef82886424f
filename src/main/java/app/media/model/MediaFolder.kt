package app.media.model

/**
 * Folder data model
 */
data class MediaFolder(
    val name: String = "",
    val imagePreviewList: app.common.CollectionUtils.FrozenList<MediaItem> = app.common.CollectionUtils.ListUtils.empty(),
    val totalFilesCount: Int = 0,
    val bucketIds: Set<Long> = emptySet(),
    val isSelected: Boolean = false
)
