/*
 * Download item that was canceled, keeping its parameters and how many bytes arrived.
 */
package app.download

import vk.team.cloud.download.api.DownloadObjectParams

data class FileDownloadCanceled(
    override val downloadObjectParams: DownloadObjectParams,
    override val downloadedLength: Long
) : FileDownloadItemState()
