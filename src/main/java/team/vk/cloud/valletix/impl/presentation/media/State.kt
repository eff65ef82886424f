/*
 * Holds the immutable state of a media picker screen: the current folder, its media items, the set
 * of selected file ids and a flag for whether all are selected.
 */
package team.vk.cloud.valletix.impl.presentation.media

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.ImmutableSet
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.persistentSetOf
import app.media.model.FileId
import app.media.model.MediaItem

data class MediaPickerState(
    val folderInfo: FolderInfo = FolderInfo(),
    val mediaItems: ImmutableList<MediaItem> = persistentListOf(),
    val selectedItems: ImmutableSet<FileId> = persistentSetOf(),
    val isAllSelected: Boolean = false,
) {
    /**
     * Both fields default to null.
     */
    data class FolderInfo(
        val name: String? = null,
        val bucketIds: Set<Long>? = null,
    )
}
