package download.progress

import app.download.FileDownloadItemState
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.Flow
import vk.team.cloud.download.api.progress.observe.ObserveDownloadObjectProgressUseCase
import vk.team.cloud.download.locator.DownloaderLocator

/**
 * Reads the repository from DownloaderLocator on every call rather than holding it.
 */
class DownloadObjectProgressUseCaseImpl : ObserveDownloadObjectProgressUseCase {
    override fun observe(objectId: Long): Flow<FileDownloadItemState> {
        // One Flow per object id; nulls are dropped from the repository flow before returning.
        return DownloaderLocator.fileQueueRepository.observeDownload(objectId).filterNotNull()
    }
}
