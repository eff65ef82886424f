/*
 * Pushes downloader settings from remote params, and the user email from preferences, into the
 * download library once per instance. initialize() checks a flag without locking, then checks it
 * again under a coroutine Mutex, so callers that overlap run the setup at most once. The flag is
 * set only after every step succeeds.
 */
package ru.pelraro.cloud.downloadadapter.downloader

import download.DownloaderParams
import vk.team.cloud.download.api.init.SetDownloaderCustomParamsUseCase
import vk.team.cloud.download.api.user.SetUserIdUseCase
import vk.team.cloud.logger.facade.CloudLogger
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import ru.pelraro.cloud.utils.Preferences
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams

/**
 * This class is responsible for initializing common
 * properties for the downloader.
 */
class DownloadParamsInitializer(
    private val setDownloaderCustomParamsUseCase: SetDownloaderCustomParamsUseCase,
    private val setUserIdUseCase: SetUserIdUseCase,
    private val remoteParamsProvider: Provider<RemoteParams>,
    private val preferencesProvider: Provider<Preferences>,
) {
    private var initialized = false
    private val mutex = Mutex()

    suspend fun initialize() {
        // Fast path: once setup has finished, later calls return without taking the lock.
        if (initialized) {
            return
        }
        mutex.withLock {
            // Checked again because another coroutine may have finished setup while this one
            // waited for the lock.
            if (!initialized) {
                // Remote values are read once here, so later remote changes do not reach this
                // instance.
                val remoteParams = remoteParamsProvider.get()
                val params = DownloaderParams(
                    maxConcurrentTasks = remoteParams.downloadMaxConcurrentTasks(),
                    useUltimaBackoff = true,
                    maxIoIntervalInZeroNetwork = remoteParams.downloadMaxIoIntervalInZeroNetwork(),
                    delayBeforeRetryTaskOnNet = remoteParams.downloadDelayBeforeRetryTaskOnNet(),
                    writeBufferKb = remoteParams.downloadWriteBufferKb(),
                    networkBufferKb = remoteParams.downloadNetworkBufferKb(),
                )
                setDownloaderCustomParamsUseCase.setCustomParams(params)
                setUserIdUseCase.setUserId(preferencesProvider.get().userEmail)
                CloudLogger.info { "DownloadParamsInitializer инициирован" }
                CloudLogger.logPair("isNewDownloadingEnabled" to "true")
                // Set last, so an exception in any step above leaves it false and the next call
                // repeats the whole setup.
                initialized = true
            }
        }
    }
}
