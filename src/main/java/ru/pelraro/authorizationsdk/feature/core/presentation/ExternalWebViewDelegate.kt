/*
 * Runs an embedded authorization page. It builds a redirect-aware web view client whose callbacks
 * lead back into this delegate, prepares the view, and loads the starting page. Page start, page
 * finish, redirect and error callbacks are passed on to the listener inside coroutines launched on
 * the supplied scope. Redirects share a concurrent map of in-flight URIs, so any one URI is
 * handled by only one coroutine at a time. A redirect becomes either a call to the code handler or
 * a closing of the authorization.
 */
package ru.pelraro.authorizationsdk.feature.core.presentation

import android.content.Context
import android.net.Uri
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ru.pelraro.authorizationsdk.domain.model.Oauth2Params
import ru.pelraro.util.log.InternalLogger
import java.util.concurrent.ConcurrentHashMap
import app.auth.source.AuthUrlSource
import webview.WebViewHelper
import webview.RedirectWebViewClient as WebViewClient2

class ExternalWebViewDelegate(
    private val logger: InternalLogger,
    private val webViewCallback: AuthViewListener,
    private val handleAuthorizationCode: suspend (String) -> Unit,
    private val repeatRequest: suspend () -> Unit,
    private val closeAuthorization: () -> Unit,
    private val initialAuthorizationPageUrlUseCase: AuthUrlSource,
    private val webViewReady: suspend (String) -> Unit,
    private val scope: CoroutineScope,
    private val dispatcher: CoroutineDispatcher,
    private val webViewHelper: WebViewHelper,
    oauth2Params: Oauth2Params,
    private val validateRedirect: (Uri) -> Boolean = { true },
) {

    // Redirect URIs currently being handled, so a repeated redirect is not processed twice
    private val pendingRedirects = ConcurrentHashMap<Uri, String>()

    // The redirect URL comes from the OAuth parameters, and each client callback goes back into
    // one of the private handlers below.
    val webViewClient = WebViewClient2(
        logger = logger,
        redirectUrl = Uri.parse(oauth2Params.redirectUri),
        redirectCallback = {
            this@ExternalWebViewDelegate.handleUrlLoading(uri = it)
        },
        loadingStartedCallback = {
            this@ExternalWebViewDelegate.onPageStarted()
        },
        loadingFinishedCallback = {
            this@ExternalWebViewDelegate.onPageFinished(it)
        },
        handleEventCallback = {
            this@ExternalWebViewDelegate.handleWebViewEvent(it)
        },
    )

    fun onWebViewReady(context: Context) {
        // Only this launch uses the given dispatcher; the other launches run on the scope's own
        // context. The helper is prepared before the starting URL is fetched and passed on.
        scope.launch(dispatcher) {
            webViewCallback.setProgressVisible(true)
            webViewCallback.hideLoading()

            webViewHelper.prepare(context = context)

            loadInitialUrl()
                .also {
                    webViewReady(it)
                }
        }
    }

    private fun loadInitialUrl(): String = initialAuthorizationPageUrlUseCase.getSource()

    private fun removeRedirectState(uri: Uri): String? {
        return pendingRedirects.remove(uri)
    }

    private fun isPendingRedirect(uri: Uri): Boolean {
        return pendingRedirects.containsKey(uri)
    }

    private fun addPendingRedirect(uri: Uri): String? {
        // put returns the previous value, so null means this URI was not already in flight. The
        // stored value is never used, since only the key's presence matters.
        return pendingRedirects.put(uri, "")
    }

    private fun handleUrlLoading(uri: Uri): Boolean {
        // The listener decides whether this URI counts as a redirect, and its answer goes straight
        // back to the client.
        return webViewCallback.isRedirectUri(uri = uri)
    }

    private fun onPageStarted() {
        scope.launch {
            webViewCallback.showLoading()
        }
    }

    private fun onPageFinished(url: String) {
        scope.launch {
            webViewCallback.showLoadingError(loadingErrorDesc = url)
            webViewCallback.setProgressVisible(state = false)
        }
    }

    private fun handleWebViewEvent(event: WebViewClient2.Navigation) {
        when (event) {
            is WebViewClient2.Navigation.RedirectEvent -> {
                // The URI is marked pending atomically before launching, so a repeated redirect
                // for the same URI is skipped while the first one is being handled.
                if (addPendingRedirect(uri = event.uri) == null) {
                    scope.launch {
                        // Removal afterwards lets the same URI be handled again later.
                        handleRedirectUrl(uri = event.uri)
                        removeRedirectState(uri = event.uri)
                    }
                }
            }

            is WebViewClient2.Navigation.ErrorEvent -> {
                scope.launch {
                    webViewCallback.handleEvent(event = event)
                }
            }
        }
    }

    // Progress is shown at the start, and every exit path hides it again. A redirect that fails
    // validation, or whose code parameter is missing or empty (for example "?code="), closes the
    // authorization. Any other redirect passes its code to the handler.
    private suspend fun handleRedirectUrl(uri: Uri) {
        webViewCallback.setProgressVisible(state = true)

        if (!validateRedirect(uri)) {
            finishAuthorization()
            return
        }

        logger.i("OAuth redirect received")
        val authorizationCode = uri.getQueryParameter(QUERY_PARAM_CODE)
        if (authorizationCode.isNullOrEmpty()) {
            finishAuthorization()
            return
        }

        handleAuthorizationCode(authorizationCode)
        webViewCallback.setProgressVisible(state = false)
    }

    // Closes the authorization first and only then hides the progress indicator.
    private suspend fun finishAuthorization() {
        closeAuthorization()
        webViewCallback.setProgressVisible(state = false)
    }

    private companion object {
        const val QUERY_PARAM_CODE = "code"
    }

}
