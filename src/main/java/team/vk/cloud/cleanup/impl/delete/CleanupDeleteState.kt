/*
 * Models the delete flow as states. A state is either Idle or a planned state that holds a
 * CleanupDeletePlan. Deleting, Filtering and MarkingDeleted also carry the current DeleteAttempt.
 */
package team.vk.cloud.cleanup.impl.delete

import team.vk.cloud.cleanup.impl.delete.CleanupDeleteContract.DeleteAttempt

sealed interface CleanupDeleteState {
    data object Idle : CleanupDeleteState

    /**
     * This shared parent lets callers read plan from any non-idle state without matching each
     * subtype.
     */
    sealed interface PlannedDeleteState : CleanupDeleteState {
        val plan: CleanupDeletePlan
    }

    data class AwaitingConfirmation(override val plan: CleanupDeletePlan) : PlannedDeleteState

    data class Deleting(
        override val plan: CleanupDeletePlan,
        val attempt: DeleteAttempt,
    ) : PlannedDeleteState

    data class Filtering(
        override val plan: CleanupDeletePlan,
        val attempt: DeleteAttempt,
    ) : PlannedDeleteState

    data class MarkingDeleted(
        override val plan: CleanupDeletePlan,
        val attempt: DeleteAttempt,
    ) : PlannedDeleteState
}
