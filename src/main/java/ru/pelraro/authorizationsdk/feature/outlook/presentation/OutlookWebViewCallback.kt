/*
 * Turns web view page events into the Outlook flow's suspend callbacks. A finished page clears the
 * loading flag and logs its outcome to analytics, and a navigation error event is reported as an
 * empty authorization code failure. showLoading and setProgressVisible do nothing.
 */
package ru.pelraro.authorizationsdk.feature.outlook.presentation

import android.net.Uri
import auth.result.AuthResult2 as AuthResult
import tracking.Analytics
import ru.pelraro.authorizationsdk.feature.core.presentation.AuthViewListener
import webview.RedirectWebViewClient as AuthWebViewClient

internal class OutlookWebViewCallback(
    private val analytics: Analytics,
    private val loadStateChange: suspend (loadState: Boolean) -> Unit,
    private val networkErrorStateChange: suspend (isConnected: Boolean) -> Unit,
    private val processResult: suspend (result: AuthResult) -> Unit,
) : AuthViewListener {

    /**
     * A null description counts as a successful load; otherwise the description is sent with the
     * error status.
     */
    override suspend fun onPageFinished(loadingErrorDesc: String?) {
        loadStateChange(false)
        analytics.trackLoadResult(
            if (loadingErrorDesc == null) "success" else "error",
            loadingErrorDesc
        )
    }

    override suspend fun showLoading() = Unit

    override suspend fun hideLoading() = loadStateChange(true)

    override suspend fun setProgressVisible(state: Boolean) = Unit

    override suspend fun handleEvent(event: AuthWebViewClient.Navigation.ErrorEvent) =
        processResult(AuthResult.Failure.AuthorizationCodeEmpty)

    /**
     * Returning false means this listener handles no URI as a redirect.
     */
    override fun isRedirectUri(uri: Uri): Boolean = false
}
