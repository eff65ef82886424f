package app.download

/**
 * Every file of the queue: downloaded, canceled, in progress, failed and waiting, in that order.
 */
val DownloadQueueFiles.files: List<FileDownloadItemState>
    get() = downloadedFiles + canceledDownloadFiles + inProgressDownloadFiles + errorDownloadFiles + awaitDownloadFiles
