package download

/**
 * Unit suffixes matter: debounce and delays are milliseconds, the cleanup period is minutes;
 * batchSize applies when batchBigQueue is true.
 */
data class DownloaderParams(
    val perWorkDownloaderCount: Int = 1,
    val skipEmptyQueueState: Boolean = true,
    val queueFlowDebounceMs: Long = 750L,
    val countErrorDownloadedBytes: Boolean = true,
    val cleanupWorkerPeriodMinutes: Long = 30,
    val cleanupQueueAfterFinishDelayMs: Long = 3000,
    val batchBigQueue: Boolean = true,
    val batchSize: Int = 100,
)
