package team.vk.cloud.dialogx.ui.presentation.delete

import team.vk.cloud.dialogx.api.request.DeleteRequest

/** UI events of the delete-progress dialog. */
sealed interface DeleteAction {
    /** Provides the request to execute. Idempotent for the same request. */
    data class Start(val request: DeleteRequest) : DeleteAction

    /**
     * Only moves to OPERATION and starts the run when a request has been set; otherwise ignored.
     */
    data object ConfirmDelete : DeleteAction
    data object ConfirmIncludeMounted : DeleteAction
    /**
     * Adds the item to the forced set, which stays for every later restart of this run.
     */
    data class ForceDeleteItem(val itemId: Long) : DeleteAction
    data class SkipItem(val itemId: Long) : DeleteAction

    /** Clears the pending skip choice and dismisses the runner state. */
    data object AbortOperation : DeleteAction

    /** Ask for a per-item skip choice. */
    data class RequestSkipChoice(val itemId: Long) : DeleteAction

    /**
     * Ignored unless the operation screen shows a preparing or progressing run.
     */
    data object CancelOperation : DeleteAction
    data object Retry : DeleteAction
    data object Dismiss : DeleteAction
    /**
     * Resets every per-run choice, so the next Start with the same request is not ignored.
     */
    data object OutcomeDelivered : DeleteAction
}
