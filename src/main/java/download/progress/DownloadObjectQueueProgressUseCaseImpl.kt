/*
 * Exposes the download queue state by returning the file queue repository's StateFlow itself, so
 * collectors get its current value at once and every later update.
 */
package download.progress

import app.download.FileDownloadQueueState
import kotlinx.coroutines.flow.StateFlow
import vk.team.cloud.download.api.progress.observe.ObserveDownloadObjectQueueProgressUseCase
import vk.team.cloud.download.locator.DownloaderLocator

class DownloadObjectQueueProgressUseCaseImpl : ObserveDownloadObjectQueueProgressUseCase {
    override fun observe(): StateFlow<FileDownloadQueueState> {
        return DownloaderLocator.fileQueueRepository.state
    }
}
