package team.vk.cloud.valletix.impl.presentation.media

import Ql.a_2
import Ql.c_2
import Ql.e_2
import app.media.model.FileId
import app.media.model.MediaItem

/**
 * Screen state for the media list; every field has a default, so State() is the empty initial
 * state before any folder loads.
 */
data class MediaPickerState(
    val folderInfo: FolderInfo = FolderInfo(),
    val mediaItems: c_2<MediaItem> = a_2.b(),
    val selectedItems: e_2<FileId> = a_2.e(),
    val isAllSelected: Boolean = false,
) {
    /**
     * Both fields stay null until a folder is chosen; bucketIds is a set because one folder may
     * span several buckets.
     */
    data class FolderInfo(
        val name: String? = null,
        val bucketIds: Set<Long>? = null,
    )
}
