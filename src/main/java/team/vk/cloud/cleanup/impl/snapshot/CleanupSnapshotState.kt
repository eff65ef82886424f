/*
 * Load status of a snapshot: loading, failed, or holding the captured snapshot.
 */
package team.vk.cloud.cleanup.impl.snapshot

sealed interface CleanupSnapshotState {
    data object Loading : CleanupSnapshotState

    data object Error : CleanupSnapshotState

    data class Content(val snapshot: CleanupSnapshot) : CleanupSnapshotState
}
