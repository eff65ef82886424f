/*
 * Creates the download worker factory by passing the given DownloaderWarp straight to
 * DownloaderLocator, with no logic of its own.
 */
package downloader

import androidx.work.WorkerFactory
import vk.team.cloud.download.api.init.DownloaderWarp
import vk.team.cloud.download.api.init.InitDownloaderUseCase
import vk.team.cloud.download.locator.DownloaderLocator

class InitDownloaderUseCaseImpl : InitDownloaderUseCase {

    override fun createWorkerFactory(downloaderWarp: DownloaderWarp): WorkerFactory =
        DownloaderLocator.createWorkerFactory(downloaderWarp)
}
