/*
 * Holds captured photos and videos, with null meaning none, and derives their total size and
 * emptiness from them.
 */
package team.vk.cloud.cleanup.impl.snapshot

import kotlinx.collections.immutable.ImmutableList
import app.cleanup.media.CleanupMediaFile

data class CleanupSnapshot(
    val id: String,
    val photos: ImmutableList<CleanupMediaFile>?,
    val videos: ImmutableList<CleanupMediaFile>?,
) {
    val totalSize: Long
        get() = photos.totalSize() + videos.totalSize()

    /**
     * Tests for null only, so an empty non-null list would count as content.
     */
    val isEmpty: Boolean
        get() = photos == null && videos == null

    fun getMediaOfType(type: CleanupMediaType): ImmutableList<CleanupMediaFile>? = when (type) {
        CleanupMediaType.PHOTO -> photos
        CleanupMediaType.VIDEO -> videos
    }

    /**
     * A null list adds 0, so photos of 100 and 50 bytes with no videos give 150.
     */
    private fun ImmutableList<CleanupMediaFile>?.totalSize(): Long {
        var size = 0L
        this?.forEach { file -> size += file.sizeBytes }
        return size
    }
}
