/*
 * Sends each download request to one of three injected downloaders and suspends until that
 * downloader returns. A URL request goes to the web-view downloader. An archive-info request is
 * split again by its ArchiveInfo subtype, home files going to the home downloader and public files
 * to the public one.
 */
package ru.pelraro.cloud.ui.viewer.archive.details.data

import team.vk.cloud.viewer.archive.models.ArchiveInfo

class ArchiveFileDownloader(
    private val webViewFileDownloader: WebViewFileDownloader,
    private val publicFileDownloader: PublicFileDownloader,
    private val homeFileDownloader: HomeFileDownloader) {
    private suspend fun downloadArchiveInfo(archiveInfo: ArchiveInfo, destinationFolder: String) {
        when(archiveInfo) {
            is ArchiveInfo.HomeFile -> homeFileDownloader.downloadHomeFile(archiveInfo, destinationFolder)
            is ArchiveInfo.PublicFile -> publicFileDownloader.downloadFile(archiveInfo, destinationFolder)
        }
    }

    /**
     * The destination folder is passed unchanged to whichever downloader runs, and any exception
     * it throws reaches the caller.
     */
    suspend fun download(request: DownloadRequest, destinationFolder: String) {
        when(request) {
            is DownloadRequest.UrlRequest -> webViewFileDownloader.downloadFile(request.fileUrl, destinationFolder)
            is DownloadRequest.ArchiveInfoRequest -> downloadArchiveInfo(request.archiveInfo, destinationFolder)
        }
    }
}
