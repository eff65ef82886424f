/*
 * Folder summary whose defaults are an empty name, no previews or bucket ids, zero files and
 * unselected.
 */
package media

data class MediaFolderData(
    val name: String = "",
    val previewImageList: Set<MediaItemData> = emptySet(),
    val totalFilesCount: Int = 0,
    val bucketIds: Set<Long> = emptySet(),
    val isSelected: Boolean = false,
)
