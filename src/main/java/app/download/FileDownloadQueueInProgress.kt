/*
 * Queue state while downloading, carrying the items that are currently transferring as their own
 * list.
 */
package app.download

data class FileDownloadQueueInProgress(
    override val queueFiles: DownloadQueueFiles,
    override val queueInfo: DownloadQueueInfo,
    val inProgressDownloadFiles: List<FileDownloadInProgress>
) : FileDownloadQueueState()
