/*
 * Declares the three dependencies an implementer supplies: a use case for observing download queue
 * progress, a post-and-observe multiple download action, and a provider of remote parameters.
 */
package ru.pelraro.cloud.ui.dialogs.multipledownloaddialog

import ru.pelraro.cloud.downloadadapter.post.PostMultipleDownload
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import vk.team.cloud.download.api.progress.observe.ObserveDownloadObjectQueueProgressUseCase

interface MultipleDownloadEntryPoint {
    val observeDownloadQueueState: ObserveDownloadObjectQueueProgressUseCase
    val postMultipleDownloadAndObserve: PostMultipleDownload
    val remoteParams: Provider<RemoteParams>
}
