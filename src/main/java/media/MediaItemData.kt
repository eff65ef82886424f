/*
 * Media entry whose identity is only its id: equality and hash ignore time, path, size and uri.
 */
package media

import android.net.Uri
import team.vk.cloud.upload.impl.domain.FileId2

data class MediaItemData(
    val isVideo: Boolean,
    val id: FileId2,
    val time: Long,
    val path: String?,
    val size: Long = 0,
    val orientation: Int? = 0,
    val uri: Uri,
) {
    /**
     * Gives 0 for items with equal ids even if their times differ; otherwise it orders by time, so
     * distinct items with the same time also give 0.
     */
    fun compareByTime(other: MediaItemData): Int = if (this == other) 0 else time.compareTo(other.time)

    /**
     * Items with the same id are equal even if other fields differ, so a Set such as
     * previewImageList keeps only one of them.
     */
    override fun equals(other: Any?): Boolean = this === other || (other is MediaItemData && id == other.id)

    /**
     * Hash is id.value converted to Int.
     */
    override fun hashCode(): Int = id.value.toInt()
}
