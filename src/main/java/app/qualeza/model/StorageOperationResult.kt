package app.qualeza.model

/**
 * Result of a safe storage operation
 *
 * Successful operation is represented by [StorageOperationResult.Success]
 * Failures are represented by [StorageOperationResult.ArchiveLimitError],
 * [StorageOperationResult.NotOverQuotaError] and [StorageOperationResult.UnknownError]
 */
sealed interface StorageOperationResult {
    /**
     * successful operation with the number of files and their size
     */
    data class Success(val num: Int = 0, val size: Long = -1) : StorageOperationResult

    /**
     * failure of unknown cause
     */
    data object UnknownError : StorageOperationResult

    /**
     * storage limit exceeded
     */
    data object ArchiveLimitError : StorageOperationResult

    /**
     * storage is not over quota
     */
    data object NotOverQuotaError : StorageOperationResult
}
