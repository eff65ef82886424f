/*
 * Removes media deleted since a snapshot was taken, keeping the snapshot's ID.
 */
package team.vk.cloud.cleanup.impl.snapshot

import app.cleanup.media.CleanupMediaRepository

internal class ReconcileCleanupSnapshotUseCase(
    private val cleanupMediaRepository: CleanupMediaRepository,
) {
    suspend operator fun invoke(snapshot: CleanupSnapshot): CleanupSnapshot {
        val current = cleanupMediaRepository.snapshot()
        // IDs are looked up by type, so a photo ID matches only current photos.
        val photoIds = current.photos.mapTo(HashSet()) { file -> file.mediaId }
        val videoIds = current.videos.mapTo(HashSet()) { file -> file.mediaId }

        // Drops files no longer present, and a list left empty turns null; for example, photos 1,
        // 2, 3 against current photo 2 leave [2].
        return snapshot.copy(
            photos = snapshot.photos?.filter { file -> file.mediaId in photoIds }?.toSequenceOrNull(),
            videos = snapshot.videos?.filter { file -> file.mediaId in videoIds }?.toSequenceOrNull(),
        )
    }
}
