/*
 * Download item currently transferring, with its parameters and bytes received so far.
 */
package app.download

import vk.team.cloud.download.api.DownloadObjectParams

data class FileDownloadInProgress(
    override val downloadObjectParams: DownloadObjectParams,
    override val downloadedLength: Long
) : FileDownloadItemState()
