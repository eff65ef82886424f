/*
 * Maps a snapshot loading state to the flow's ContentState. Loading and error pass through, and a
 * loaded snapshot becomes Empty or Content with photo and video categories.
 */
package app.cleanup.ui2

import kotlinx.collections.immutable.toImmutableList
import app.cleanup.media.CleanupMediaFile
import team.vk.cloud.cleanup.impl.flow.CategoryState
import team.vk.cloud.cleanup.impl.flow.ContentState
import team.vk.cloud.cleanup.impl.snapshot.CleanupMediaType
import team.vk.cloud.cleanup.impl.snapshot.CleanupSnapshot
import team.vk.cloud.cleanup.impl.snapshot.CleanupSnapshotState

private fun CleanupSnapshot.toFlowState(): ContentState {
    if (isEmpty) return ContentState.Empty

    val photos = buildMediaCategory(CleanupMediaType.PHOTO)
    val videos = buildMediaCategory(CleanupMediaType.VIDEO)
    // A type with no media yields no category, so its size counts as 0 and listOfNotNull drops it.
    val photoSize = photos?.totalSizeBytes ?: 0L
    val videoSize = videos?.totalSizeBytes ?: 0L

    return ContentState.Content(
        categories = listOfNotNull(photos, videos).toImmutableList(),
        totalSizeBytes = photoSize + videoSize,
        totalFilesCount = (this.photos ?: emptyList()).size + (this.videos ?: emptyList()).size,
        photoSizeBytes = photoSize,
        videoSizeBytes = videoSize
    )
}

/**
 * For example, photos of 1, 2 and 3 MB give a total of 6 MB and three preview URIs, since take(5)
 * caps previews at the first five.
 */
private fun CleanupSnapshot.buildMediaCategory(type: CleanupMediaType): CategoryState? =
    getMediaOfType(type)?.let { files ->
        CategoryState(
            type = type,
            totalSizeBytes = files.sumOf(CleanupMediaFile::sizeBytes),
            previewUris = files.take(5).map(CleanupMediaFile::uri).toImmutableList()
        )
    }

fun CleanupSnapshotState.toFlowState(): ContentState =
    when (this) {
        CleanupSnapshotState.Loading -> ContentState.Loading
        CleanupSnapshotState.Error -> ContentState.Error
        is CleanupSnapshotState.Content -> snapshot.toFlowState()
    }
