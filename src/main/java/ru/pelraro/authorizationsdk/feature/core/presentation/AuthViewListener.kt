package ru.pelraro.authorizationsdk.feature.core.presentation

import android.net.Uri
import webview.RedirectWebViewClient.Navigation.ErrorEvent

/**
 * View listener interface.
 */
interface AuthViewListener {
    /**
     * Suspending UI callbacks are expected to be invoked from a coroutine; isRedirectUri stays
     * synchronous.
     */
    suspend fun setProgressVisible(state: Boolean)
    suspend fun handleEvent(event: ErrorEvent)
    suspend fun showLoading()
    suspend fun hideLoading()
    /**
     * Page finished loading; [loadingErrorDesc] is null on success. Listeners implement either
     * this or [onPageFinished], which it passes to.
     */
    suspend fun showLoadingError(loadingErrorDesc: String?): Unit = onPageFinished(loadingErrorDesc)
    suspend fun onPageFinished(loadingErrorDesc: String?): Unit = Unit
    /**
     * Decides whether a navigated URI ends the auth flow.
     */
    fun isRedirectUri(uri: Uri): Boolean
}
