package vk.team.cloud.download.api.init

import download.DownloaderParams

/**
 * Setting custom params in downloader.
 *
 */
public interface SetDownloaderCustomParamsUseCase {

    /**
     * Callers pass the full params object; how it is stored and cached is left to the
     * implementation.
     */
    public suspend fun setCustomParams(downloaderParams: DownloaderParams)
}
