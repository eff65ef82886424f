/*
 * Joins the snapshot and deletion states with a pending delete error and two flags. isBusy reduces
 * them to one busy check.
 */
package team.vk.cloud.cleanup.impl.flow

import team.vk.cloud.cleanup.impl.delete.CleanupDeleteContract.DeleteError
import team.vk.cloud.cleanup.impl.delete.CleanupDeleteState
import team.vk.cloud.cleanup.impl.delete.isDeleteInProgress
import team.vk.cloud.cleanup.impl.snapshot.CleanupSnapshotState

internal data class State(
    val snapshot: CleanupSnapshotState,
    val deletion: CleanupDeleteState,
    val deleteError: DeleteError?,
    val isReconciling: Boolean,
    val isOnboardingLinkVisible: Boolean
) {
    /**
     * This is true while a delete is in progress or reconciling is set, so a single check covers
     * both.
     */
    val isBusy: Boolean
        get() = deletion.isDeleteInProgress || isReconciling
}

internal typealias CleanupFlowState = State
