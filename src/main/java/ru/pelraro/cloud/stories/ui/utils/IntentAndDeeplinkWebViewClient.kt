/*
 * Routes navigation out of a WebView. intent: URLs are parsed and launched as browsable
 * activities, falling back first to the intent's browser_fallback_url page and then to a market
 * details page. Deeplink URLs are opened with ACTION_VIEW. An SSL_UNTRUSTED error is let through
 * only when PushRuntime's whitelist trusts the certificate. The constructor callback reports, for
 * each non-intent URL, whether it was handled as a deeplink.
 */
package ru.pelraro.cloud.stories.ui.utils

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri
import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import certificates.CertificateWhiteList
import certificates.PushRuntime
import common.StoriesLogger
import common.UrlUtils
import java.net.URISyntaxException

class IntentAndDeeplinkWebViewClient(
    private val onUrlOverrideAction: (isDeeplink: Boolean) -> Unit = {}
) : WebViewClient() {

    companion object

    // Starts the intent only when the package manager resolves at least one default activity, so
    // startActivity is never called with nothing to receive it. The boolean result lets the
    // callers chain fallbacks with ||.
    private fun tryStartActivity(context: Context, intent: Intent): Boolean {
        val info: MutableList<ResolveInfo> =
            context.packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
        return if (!info.isEmpty()) {
            context.startActivity(intent)
            true
        } else {
            false
        }
    }

    private fun tryStartMarketIntent(context: Context, intent: Intent): Boolean {
        // The store link is built from the intent's package; when the intent names no package, the
        // string template puts the text "null" in the id.
        val marketIntent =
            Intent(Intent.ACTION_VIEW).setData(Uri.parse("market://details?id=${intent.getPackage()}"))
        val info: MutableList<ResolveInfo> =
            context.packageManager.queryIntentActivities(marketIntent, PackageManager.MATCH_DEFAULT_ONLY)
        return if (!info.isEmpty()) {
            context.startActivity(marketIntent)
            true
        } else {
            false
        }
    }

    // Opens the page given in the intent's "browser_fallback_url" extra; returns false when it is
    // absent or no app can open it.
    private fun tryStartFallbackUrl(context: Context, intent: Intent): Boolean {
        val url = intent.getStringExtra("browser_fallback_url")
        return if (url != null) {
            tryStartActivity(context, Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } else {
            false
        }
    }

    @SuppressLint("WebViewClientOnReceivedSslError")
    override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
        // Only SSL_UNTRUSTED is checked against the whitelist. Every other error, and any
        // untrusted certificate the whitelist rejects, goes to the default WebViewClient handling.
        when (error.primaryError) {
            SslError.SSL_UNTRUSTED -> {
                val certificate = error.certificate
                val certificateWhiteList: CertificateWhiteList = PushRuntime.certificateWhiteList()
                if (certificateWhiteList.isTrusted(certificate)) {
                    handler.proceed()
                } else {
                    super.onReceivedSslError(view, handler, error)
                }
            }
            else -> super.onReceivedSslError(view, handler, error)
        }
    }

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        val isIntent = UrlUtils.isIntentUrl(request?.url.toString())
        if (isIntent) {
            try {
                val intent = Intent.parseUri(request?.url.toString(), Intent.URI_INTENT_SCHEME)
                // Adding CATEGORY_BROWSABLE and clearing the component and selector means only
                // activities that accept browsable intents can match, by action and data, rather
                // than a class named inside the URL.
                intent.addCategory(Intent.CATEGORY_BROWSABLE)
                intent.component = null
                intent.selector = null
                val context = view?.context
                // The fallbacks run in order and stop at the first success. With no context
                // nothing starts and false is returned.
                return (context != null) && (
                        tryStartActivity(context, intent)
                                || tryStartFallbackUrl(context, intent)
                                || tryStartMarketIntent(context, intent))
            } catch (ex: URISyntaxException) {
                // A malformed intent URI is only logged; control then falls through to return
                // false, and the callback is not invoked.
                StoriesLogger.error(
                    "[IntentAndDeeplinkWebViewClient]",
                    "message: ${ex.message}, stackTrace: ${ex.stackTraceToString()}",
                    ex
                )
            }
        } else {
            // Checks the requested URL.
            val deeplinkUrl = request?.url?.toString()
            if (view != null && deeplinkUrl != null && UrlUtils.isDeeplink(deeplinkUrl)) {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse(deeplinkUrl)
                view.context?.startActivity(intent)
                // The callback fires only for non-intent URLs, with true for a launched deeplink
                // and false otherwise.
                onUrlOverrideAction.invoke(true)
                return true
            }
            onUrlOverrideAction.invoke(false)
        }

        // Returning false lets the WebView go on loading the URL itself.
        return false
    }
}
