/*
 * Holds download items split into one list per item state, each empty by default, plus a
 * totalCount that defaults to zero.
 */
package app.download

data class DownloadQueueFiles(
    val downloadedFiles: List<FileDownloaded2> = listOf(),
    val canceledDownloadFiles: List<FileDownloadCanceled> = listOf(),
    val inProgressDownloadFiles: List<FileDownloadInProgress> = listOf(),
    val errorDownloadFiles: List<FileDownloadError> = listOf(),
    val awaitDownloadFiles: List<FileDownloadAwait> = listOf(),
    val totalCount: Int = 0
)
