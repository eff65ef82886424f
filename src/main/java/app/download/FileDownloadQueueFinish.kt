/*
 * Queue state once downloading ends, carrying the failed items as a separate list.
 */
package app.download

data class FileDownloadQueueFinish(
    override val queueFiles: DownloadQueueFiles,
    override val queueInfo: DownloadQueueInfo,
    val errors: List<FileDownloadError>
) : FileDownloadQueueState()
