package vk.team.cloud.download.api.init

import androidx.work.WorkerFactory

/**
 * Initializes the downloader with params and
 * returns the worker factory for the downloader.
 */
public interface InitDownloaderUseCase {

    /**
     * @return worker factory to be used as the application's worker factory
     */
    public fun createWorkerFactory(downloaderWarp: DownloaderWarp): WorkerFactory
}
