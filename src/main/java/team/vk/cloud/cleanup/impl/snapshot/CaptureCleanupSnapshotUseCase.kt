/*
 * Captures the repository's current media as a new snapshot.
 */
package team.vk.cloud.cleanup.impl.snapshot

import app.cleanup.media.CleanupMediaRepository
import java.util.UUID

internal class CaptureCleanupSnapshotUseCase(
    private val cleanupMediaRepository: CleanupMediaRepository,
) {
    suspend operator fun invoke(): CleanupSnapshot {
        val files = cleanupMediaRepository.snapshot()
        // Every call gets a new random ID, and an empty photo or video list is stored as null.
        return CleanupSnapshot(
            id = UUID.randomUUID().toString(),
            photos = files.photos.toSequenceOrNull(),
            videos = files.videos.toSequenceOrNull(),
        )
    }
}
