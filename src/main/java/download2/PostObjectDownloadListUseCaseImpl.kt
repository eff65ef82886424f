/*
 * Queues a batch of downloads by passing the whole parameter list to the file queue repository
 * reached through DownloaderLocator.
 */
package download2

import vk.team.cloud.download.api.DownloadObjectParams
import vk.team.cloud.download.api.PostObjectDownloadListUseCase
import vk.team.cloud.download.locator.DownloaderLocator

class PostObjectDownloadListUseCaseImpl() : PostObjectDownloadListUseCase {
    override suspend fun execute(downloadObjectParamsList: List<DownloadObjectParams>) {
        DownloaderLocator.fileQueueRepository.insertDownloads(downloadObjectParamsList)
    }
}
