/*
 * Changes a download item's state by passing a function from the old FileDownloadItemState to the
 * new one, and may throw NoSignException.
 */
package download.state

import app.download.FileDownloadItemState
import vk.team.cloud.download.repository.queue.db.table.NoSignException

interface DownloadStateUpdater{

    @Throws(NoSignException::class)
    suspend fun updateState(
        updater: (FileDownloadItemState) -> FileDownloadItemState
    )
}
