/*
 * Sets custom downloader parameters by suspending while DownloaderParamsProvider.updateParams
 * applies them, and returns that call's result.
 */
package downloader

import download.DownloaderParams
import vk.team.cloud.download.api.init.SetDownloaderCustomParamsUseCase
import vk.team.cloud.download.locator.DownloaderParamsProvider

class SetDownloaderCustomParamsUseCaseImpl : SetDownloaderCustomParamsUseCase {

    override suspend fun setCustomParams(downloaderParams: DownloaderParams) =
        DownloaderParamsProvider.updateParams(downloaderParams)
}
