/*
 * Handles a file download state, given an updater that can change that state.
 */
package download.state

import app.download.FileDownloadItemState

interface DownloadEventHandler {
    suspend fun handleState(updateDownloadInterface: DownloadStateUpdater, fileDownloadState: FileDownloadItemState)
}
