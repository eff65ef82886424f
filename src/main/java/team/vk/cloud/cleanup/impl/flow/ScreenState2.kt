package team.vk.cloud.cleanup.impl.flow

import team.vk.cloud.cleanup.impl.delete.CleanupDeleteContract.DeleteError
import team.vk.cloud.cleanup.impl.delete.CleanupDeleteState
import team.vk.cloud.cleanup.impl.delete.isDeleteInProgress
import team.vk.cloud.cleanup.impl.snapshot.CleanupSnapshotState

/**
 * Screen state of the cleanup flow: snapshot, deletion progress, last delete error and flags.
 */
internal data class ScreenState2(
    val snapshot: CleanupSnapshotState,
    val deletion: CleanupDeleteState,
    val deleteError: DeleteError?,
    val isReconciling: Boolean,
    val isSourceConfigured: Boolean,
) {
    /** True while a delete runs or reconciliation is pending. */
    val isBusy: Boolean
        get() = deletion.isDeleteInProgress || isReconciling

    /** The onboarding link is shown when its source url is configured. */
    val isOnboardingLinkVisible: Boolean
        get() = isSourceConfigured
}
