/*
 * Bridges web-view callbacks to Yandex analytics and auth results: page loads are tracked, any
 * navigation error becomes a failed result, and loading callbacks do nothing.
 */
package ru.pelraro.authorizationsdk.feature.yandex.presentation

import analytics.YandexAnalytics
import android.net.Uri
import auth5.AuthResult2
import ru.pelraro.authorizationsdk.feature.core.presentation.AuthViewListener
import webview.RedirectWebViewClient as WebViewClient2

class YandexWebViewEvents(
    private val analytics: YandexAnalytics,
    private val processResult: suspend (AuthResult2) -> Unit
) : AuthViewListener {
    override suspend fun showLoadingError(loadingErrorDesc: String?) {
        // A null description means the page loaded, so it is reported as "success"; any non-null
        // text counts as "error" and is passed along.
        val resultDesc = if (loadingErrorDesc == null) "success" else "error"
        analytics.trackPageLoad(resultDesc, loadingErrorDesc)
    }

    override suspend fun showLoading() = Unit

    override fun isRedirectUri(uri: Uri): Boolean = false

    override suspend fun hideLoading() = Unit

    override suspend fun handleEvent(event: WebViewClient2.Navigation.ErrorEvent): Unit =
        processResult(AuthResult2.AuthError2.AuthorizationCodeEmpty)

    override suspend fun setProgressVisible(state: Boolean) = Unit
}
