package ru.pelraro.credentialsexchanger.presentation.fragment.esia

import app.analytics.AnalyticsTracker
import android.graphics.Bitmap
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import kotlinx.coroutines.flow.MutableStateFlow
import ru.pelraro.credentialsexchanger.analytics.CredAnalyticsEvent
import ru.pelraro.credentialsexchanger.core.AuthResult
import ru.pelraro.march.viewmodel.MutableEventFlow
import ru.pelraro.util.log.Log

internal class EsiaViewModel(private val startUrl: String? = null, val analytics: AnalyticsTracker?, val log: Log) : ViewModel() {

    /**
     * Set true when a page starts loading and false when a page finishes, so redirects make it
     * flip several times.
     */
    val isLoading = MutableStateFlow(false)
    val urlEvents = MutableEventFlow<String>()
    val resultEvents = MutableEventFlow<AuthResult>()

    val webViewClient: WebViewClient = object : WebViewClient() {
        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            log.d("onPageFinished url = $url")
            isLoading.value = false
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            log.d("onPageStarted url = $url")
            isLoading.value = true
        }

        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            // The query is left out of the log, it carries the auth code and state
            log.d(
                "shouldOverrideUrlLoading url = " +
                    request?.url?.buildUpon()?.clearQuery()?.build() + " "
            )
            val intentUrl = extractIntentUrl(request?.url)
            if (intentUrl != null) {
                view?.loadUrl(intentUrl)
                return true
            }
            val path = request?.url?.path
            val query = request?.url?.query
            // The ESIA callback carries either an error or the code and state of the auth
            if (path == "/api/v1/oauth2/esia/mobile/callback" && !query.isNullOrEmpty()) {
                val error = request?.url?.getQueryParameter("error")
                val code = request?.url?.getQueryParameter("code")
                val state = request?.url?.getQueryParameter("state")
                val errorDescription = request?.url?.getQueryParameter("error_description")
                // error is checked first, so ?error=access_denied&code=a still gives a failed
                // event and an Error; ?code=a without state falls to the last branch.
                val (analyticsEvent, result) = when {
                    error != null -> CredAnalyticsEvent.EsiaAuthFailedEvent(error) to
                        AuthResult.Error("Fail while esia auth. Error = $error. $errorDescription")
                    code != null && state != null -> CredAnalyticsEvent.EsiaAuthSuccessEvent to
                        AuthResult.Success(code = code, state = state)
                    else -> CredAnalyticsEvent.EsiaAuthFailedEvent("Esia code or state is null") to
                        AuthResult.Error("Esia auth failed. Code or state is null.")
                }
                analytics?.track(analyticsEvent)
                // Returning true keeps the WebView from loading the callback URL, so the screen
                // learns the outcome only through resultEvents.
                resultEvents.value = result
                return true
            }
            // Any other URL is loaded by the WebView as usual.
            return false
        }
    }

    // Returns what follows an "intent://" prefix, as https when it names no scheme, or null for any other URI
    // and for a tail that names a scheme other than http or https
    private fun extractIntentUrl(uri: Uri?): String? {
        val raw = uri?.toString()
        if (raw.isNullOrBlank()) return null
        if (!raw.startsWith("intent://", ignoreCase = true)) return null
        val tail = raw.substring("intent://".length).trim()
        if (tail.isEmpty()) return null
        val scheme = Uri.parse(tail).scheme
        if (scheme != null && !scheme.equals("https", ignoreCase = true) && !scheme.equals("http", ignoreCase = true)) {
            return null
        }
        return if (scheme == null) "https://$tail" else tail
    }

    fun emitStartUrl() {
        // Without a start URL nothing is emitted.
        val url = startUrl ?: return
        urlEvents.value = url
    }

    companion object {
        /**
         * The view model takes constructor arguments, so it needs this factory to receive the URL,
         * the optional tracker and the logger.
         */
        fun factory(url: String?, analytics: AnalyticsTracker?, log: Log): ViewModelProvider.Factory =
            viewModelFactory {
                initializer {
                    EsiaViewModel(url, analytics, log)
                }
            }
    }
}
