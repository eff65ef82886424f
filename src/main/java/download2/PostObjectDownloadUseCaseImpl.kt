/*
 * Queues one download through the file queue repository from DownloaderLocator and returns the
 * Long that insertDownload gives back.
 */
package download2

import vk.team.cloud.download.api.DownloadObjectParams
import vk.team.cloud.download.api.PostObjectDownloadUseCase
import vk.team.cloud.download.locator.DownloaderLocator

class PostObjectDownloadUseCaseImpl() : PostObjectDownloadUseCase {
    override suspend fun execute(downloadObjectParams: DownloadObjectParams): Long =
        DownloaderLocator.fileQueueRepository.insertDownload(downloadObjectParams)
}
