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
    // Set from the remote params by the app's DownloadParamsInitializer; defaults are RemoteParams' own defaults.
    val maxConcurrentTasks: Int = 3,
    val useUltimaBackoff: Boolean = true,
    val maxIoIntervalInZeroNetwork: Long = 30000L,
    val delayBeforeRetryTaskOnNet: Long = 5000L,
    val writeBufferKb: Int = 256,
    val networkBufferKb: Int = 64,
)
