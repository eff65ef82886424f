/*
 * Says what to download: either an ArchiveInfo entry or a plain file URL.
 */
package ru.pelraro.cloud.ui.viewer.archive.details.data

import team.vk.cloud.viewer.archive.models.ArchiveInfo

sealed class DownloadRequest {
    internal class ArchiveInfoRequest(val archiveInfo: ArchiveInfo) : DownloadRequest()
    class UrlRequest(val fileUrl: String): DownloadRequest()
}
