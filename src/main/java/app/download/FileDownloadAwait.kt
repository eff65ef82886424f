/*
 * Download item waiting in the queue, with its parameters and bytes already received.
 */
package app.download

import vk.team.cloud.download.api.DownloadObjectParams

data class FileDownloadAwait(
    override val downloadObjectParams: DownloadObjectParams,
    override val downloadedLength: Long
) : FileDownloadItemState()
