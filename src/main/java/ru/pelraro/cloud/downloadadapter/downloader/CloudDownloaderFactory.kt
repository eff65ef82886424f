/*
 * Gives the download engine a new CloudDownloader each time a state is requested. It wires in the
 * app's services, the system clock and the current remote parameters.
 */
package ru.pelraro.cloud.downloadadapter.downloader

import android.content.Context
import download.state.DownloadEventHandler
import download.state.DownloadStateProvider
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.sync.Mutex
import kotlinx.datetime.Clock
import ru.pelraro.cloud.utils.UserAgentProvider
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams

class CloudDownloaderFactory(
    private val userAgentProvider: UserAgentProvider,
    private val context: Context,
    private val deviceFilesRepository: DeviceFilesRepository,
    private val safFileProvider: SafFileProvider,
    private val dispatcher: CoroutineDispatcher,
    private val remoteParamsProvider: Provider<RemoteParams>
) : DownloadStateProvider {

    /**
     * There is one lock per factory, and it is handed to every downloader the factory creates, so
     * they all share the same fileCreationMutex.
     */
    private val mutex = Mutex()

    /**
     * A new downloader is built on every call, so the remote parameters are read again each time
     * instead of being cached.
     */
    override suspend fun getState(): DownloadEventHandler = CloudDownloader(
        userAgentProvider = userAgentProvider,
        context = context,
        clock = Clock.System,
        deviceFilesRepository = deviceFilesRepository,
        safFileProvider = safFileProvider,
        dispatcher = dispatcher,
        remoteParams = remoteParamsProvider.get(),
        fileCreationMutex = mutex,
    )
}
