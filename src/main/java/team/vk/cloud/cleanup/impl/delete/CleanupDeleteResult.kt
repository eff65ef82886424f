/*
 * Reports how one deletion ended: completed and cancelled runs carry the moved count and freed
 * bytes so far, and failures carry the error kind and its cause.
 */
package team.vk.cloud.cleanup.impl.delete

/** Итог одного удаления. */
sealed interface CleanupDeleteResult {
    data class Completed(
        val movedCount: Int,
        val freedBytes: Long,
    ) : CleanupDeleteResult

    data class Failed(
        val error: CleanupDeleteContract.DeleteError,
        val throwable: Throwable,
    ) : CleanupDeleteResult

    data class Cancelled(
        val movedCount: Int,
        val freedBytes: Long,
    ) : CleanupDeleteResult
}
