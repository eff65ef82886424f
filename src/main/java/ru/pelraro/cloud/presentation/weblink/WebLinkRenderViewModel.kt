/*
 * A web link screen ViewModel that builds web link and invite interactors from DownloadManager
 * providers when it is constructed. Its load step finishes at once by calling the onContentReady
 * hook.
 */
package ru.pelraro.cloud.presentation.weblink

import android.app.Application

import androidx.lifecycle.SavedStateHandle

import injection.DownloadManager

import ru.pelraro.cloud.interactors.invites.InviteInteractor
import ru.pelraro.cloud.interactors.weblink.WebLinkInteractorV2
import ru.pelraro.cloud.presentation.auth.EventBaseViewModel

class WebLinkRenderViewModel(
    application: Application, savedStateHandle: SavedStateHandle
) : EventBaseViewModel(application, savedStateHandle) {

    private val webLinkInteractor =
        WebLinkInteractorV2(DownloadManager.provideWebLinkRepository())
    private val inviteInteractor =
        InviteInteractor(DownloadManager.provideInviteRepository())

    /**
     * No data is fetched here; onContentReady runs synchronously, and it is empty in this class.
     */
    override fun loadContent() {
        onContentReady()
    }

    protected open fun onContentReady() {}

    override fun onCleared() {
        super.onCleared()
    }
}
