/*
 * Closed set of operation outcomes, each object tied to its own safe_operation_ prefixed string in
 * result.
 */
package team.vk.cloud.qualeza.domain.model

/**
 * result is fixed per object and all ten strings differ, so matching on the string picks exactly
 * one case.
 */
sealed class SafeOperationResult(val result: String) {
    data object SafeOperationSuccess : SafeOperationResult("safe_operation_success")
    data object SafeOperationSuccessNum : SafeOperationResult("safe_operation_success_num")
    data object SafeOperationSuccessSize : SafeOperationResult("safe_operation_success_size")
    data object SafeOperationResultValue : SafeOperationResult("safe_operation_result")
    /**
     * From here down every string ends in _error; save and restore each keep their own
     * unknown-error case.
     */
    data object UnknownSaveError : SafeOperationResult("safe_operation_unknown_save_error")
    data object NoSpaceError : SafeOperationResult("safe_operation_no_space_error")
    data object EmptyError : SafeOperationResult("safe_operation_empty_error")
    data object ArchiveLimitError : SafeOperationResult("safe_operation_archive_limit_error")
    data object NotOverQuotaError : SafeOperationResult("safe_operation_not_overquota_error")
    data object UnknownRestoreError : SafeOperationResult("safe_operation_unknown_restore_error")
}
