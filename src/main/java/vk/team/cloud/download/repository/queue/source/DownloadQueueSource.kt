/*
 * Declares the download queue contract: a StateFlow of the whole queue state, inserting one or
 * many downloads (a single insert returns a Long), deleting a user's downloads, and a per-id Flow
 * whose items may be null.
 */
package vk.team.cloud.download.repository.queue.source

import app.download.FileDownloadItemState
import app.download.FileDownloadQueueState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import vk.team.cloud.download.api.DownloadObjectParams

interface DownloadQueueSource {

    val state: StateFlow<FileDownloadQueueState>
    suspend fun insertDownloads(downloadObjectsParams: List<DownloadObjectParams>)
    suspend fun deleteUserDownloads(userId: String)
    suspend fun insertDownload(downloadObjectParams: DownloadObjectParams): Long
    fun observeDownload(downloadObjectId: Long): Flow<FileDownloadItemState?>
}
