/*
 * Download item that failed, with bytes received and the exception, which may be null.
 */
package app.download

import vk.team.cloud.download.api.DownloadObjectParams

data class FileDownloadError(
    override val downloadObjectParams: DownloadObjectParams,
    override val downloadedLength: Long,
    val exception: Exception?
) : FileDownloadItemState()
