/*
 * Any state other than Idle, including AwaitingConfirmation, counts as a delete in progress.
 */
package team.vk.cloud.cleanup.impl.delete

internal val CleanupDeleteState.isDeleteInProgress: Boolean
    get() = this !is CleanupDeleteState.Idle
