/*
 * Maps the `DownloaderParams` settings object into the Room entity stored in `downloader_params`.
 */
package vk.team.cloud.download.repository.queue.db.table.params

import download.DownloaderParams

/**
 * `id` is not passed, so it takes the default of 1; an upsert of the result therefore replaces the
 * row that `getDownloaderParams` reads.
 */
fun DownloaderParams.toEntity(): DownloaderParamsEntity {
    return DownloaderParamsEntity(
        perWorkDownloaderCount = perWorkDownloaderCount,
        skipEmptyQueueState = skipEmptyQueueState,
        queueFlowDebounceMs = queueFlowDebounceMs,
        countErrorDownloadedBytes = countErrorDownloadedBytes,
        cleanupWorkerPeriodMinutes = cleanupWorkerPeriodMinutes,
        cleanupQueueAfterFinishDelayMs = cleanupQueueAfterFinishDelayMs,
        batchBigQueue = batchBigQueue,
        batchSize = batchSize,
    )
}
