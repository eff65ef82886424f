/*
 * Immutable bundle of tuning values for automatic upload; as a data class it compares and copies
 * by all nine fields.
 */
package autoupload2

data class AutoUploadInternalParameters(
    val uploadThreadsCount: Int,
    val maxRetryCount: Int,
    val waitNextFileToPrepareDelay: Long,
    val pauseAutoToWaitManualDelay: Long,
    val syncChunkSize: Int,
    val indexChunkSize: Int,
    val uploadChunkSize: Int,
    val bigFileToIndexSize: Long,
    val needSkipGeoDiffFiles: Boolean,
)
