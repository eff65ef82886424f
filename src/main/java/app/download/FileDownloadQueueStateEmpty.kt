/*
 * Queue state with no files, using the default empty lists and zeroed info.
 */
package app.download

data object FileDownloadQueueStateEmpty : FileDownloadQueueState() {
    override val queueFiles: DownloadQueueFiles = DownloadQueueFiles()
    override val queueInfo: DownloadQueueInfo = DownloadQueueInfo()
}
