/*
 * Declares what the download dialog code obtains: a PostDownload, an
 * ObserveDownloadObjectProgressUseCase, and a Provider of RemoteParams that is returned by a
 * function rather than held in a property.
 */
package ru.pelraro.cloud.ui.dialogs.filedownloaddialog

import ru.pelraro.cloud.downloadadapter.post.PostDownload

import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams

import vk.team.cloud.download.api.progress.observe.ObserveDownloadObjectProgressUseCase

interface FileDownloadEntryPoint {
    val postDownload: PostDownload
    val observeDownloaderProgress: ObserveDownloadObjectProgressUseCase
    fun getRemoteParams(): Provider<RemoteParams>
}
