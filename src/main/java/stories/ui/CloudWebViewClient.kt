/*
 * Intercepts WebView navigation. intent: URLs become Android intents, tried first directly, then
 * through a browser URL carried in the intent, then through a market listing. Other URLs open in
 * an external app when their host counts as remote. An untrusted-certificate error can be accepted
 * when an injected verifier approves the certificate. The constructor callback reports, for
 * non-intent URLs only, whether the URL was handed off.
 */
package stories.ui

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import java.net.URISyntaxException
import logging.LoggerFacade
import ru.pelraro.cloud.stories.utils.containsRemoteHost
import ru.pelraro.cloud.stories.utils.startsWithIntentScheme
import stories.StoriesFeature

internal class CloudWebViewClient @JvmOverloads constructor(
    private val onUrlOverrideAction: ((res: Boolean) -> Unit) = {}
): WebViewClient() {

    // Only SSL_UNTRUSTED errors reach the verifier. Any other error, and any rejected certificate,
    // gets the default WebViewClient handling.
    override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
        if (error.primaryError == SslError.SSL_UNTRUSTED) {
            if (StoriesFeature.dependencies.verifyCertificate(error.certificate!!)) {
                handler.proceed()
            } else {
                super.onReceivedSslError(view, handler, error)
            }
        } else {
            super.onReceivedSslError(view, handler, error)
        }
    }

    // Launches only when an activity matches under MATCH_DEFAULT_ONLY, so an unmatched intent is
    // reported as false and no launch is attempted.
    private fun startIfResolvable(context: Context, intent: Intent): Boolean {
        val resolveInfos = context.packageManager.queryIntentActivities(
            intent,
            PackageManager.MATCH_DEFAULT_ONLY
        )

        if (resolveInfos.isNotEmpty()) {
            context.startActivity(intent)
            return true
        }
        return false
    }

    // Builds a market details link from the intent's package and launches it only when something
    // can handle that link.
    private fun openMarketFallback(context: Context, intent: Intent): Boolean {
        // launch market intent
        val marketIntent = Intent(Intent.ACTION_VIEW).setData(
            Uri.parse(
                "market://details?id=${intent.getPackage()}"
            )
        )
        val resolveInfos = context.packageManager.queryIntentActivities(
            marketIntent,
            PackageManager.MATCH_DEFAULT_ONLY
        )
        if (resolveInfos.isNotEmpty()) {
            context.startActivity(marketIntent)
            return true
        }
        return false
    }

    // Uses the browser_fallback_url extra, when present, as a plain view intent. Without the extra
    // it returns false.
    private fun openBrowserFallback(context: Context, intent: Intent): Boolean {
        intent.getStringExtra("browser_fallback_url")
            ?.let { fallbackUrl ->
                // launch fallback url
                val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(fallbackUrl))
                return startIfResolvable(context, browserIntent)
            }
        return false
    }

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        if (request?.url.toString().startsWithIntentScheme()) {
            var resultIntent: Intent? = null
            try {
                resultIntent = Intent.parseUri(
                    request?.url.toString(),
                    Intent.URI_INTENT_SCHEME
                )
                // BROWSABLE is added and component and selector are cleared, so the parsed intent
                // can reach only activities that accept browsable links and not a component named
                // in the URL.
                resultIntent!!.addCategory(Intent.CATEGORY_BROWSABLE)
                resultIntent.component = null
                resultIntent.selector = null

                // The attempts run in order: direct launch, browser fallback, market. If none
                // succeeds, or there is no context, returning false lets the WebView load the URL
                // itself.
                view?.context?.let {
                    if (startIfResolvable(it, resultIntent!!)) return true
                    if (openBrowserFallback(it, resultIntent)) return true
                    if (openMarketFallback(it, resultIntent)) return true
                }
                return false
            } catch (e: URISyntaxException) {
                // A malformed intent URI is logged and falls through to the final return false.
                LoggerFacade.errorWithParams("webview_uri_syntax_error", e)
            }
        } else {
            var openUrl = false
            request?.url?.toString()?.let { url ->
                if (url.containsRemoteHost()) {
                    val resultIntent = Intent(Intent.ACTION_VIEW).apply {
                        data = Uri.parse(url)
                    }
                    view?.context?.startActivity(resultIntent)
                    openUrl = true
                }
            }
            // The callback fires only on this branch, with true when the URL was sent to another
            // app.
            onUrlOverrideAction.invoke(openUrl)
            return openUrl
        }
        return false
    }

    companion object
}
