/*
 * Shows a web page inside a WebView, loading it from the "url" intent extra after the view model
 * turns that extra into an auth URL. The page can post payment messages back to the app, and the
 * activity passes them to the view model. onCreate attaches the shared webViewClient and registers
 * a payment message listener. It then resolves the auth URL on a one-at-a-time IO coroutine and
 * loads the result on the main thread. The client reports load, error and SSL events to analytics.
 * It also sends operator, bank, trk and cloud deep links to external apps instead of loading them.
 */
package ru.pelraro.cloud.ui.menuRedesign

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslCertificate
import android.net.http.SslError
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope

import java.net.URISyntaxException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.json.JSONObject

import ru.pelraro.cloud.R
import ru.pelraro.cloud.analytics.Analytics
import ru.pelraro.cloud.library.utils.logs.LoggerProxy

import vk.team.cloud.logger.facade.CloudLogger

import webmessages.WebMessageListener
import webmessages.addListener

class FamilyLinkWebviewActivity : InjectedFamilyLinkWebviewActivity() {

    private val viewModel: FamilyLinkWebviewViewModel by viewModels()
    /**
     * There is one client instance, and onCreate attaches it to the WebView. Several of its
     * callbacks ask viewModel to classify or handle things.
     */
    private val webViewClient = object : WebViewClient() {

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            // Every finished load sends the same fixed payload, so this event carries no URL.
            Analytics.sendEventGroup(
                "family_link_webview",
                "url_loaded",
                mapOf(
                    "vendor" to "rustore"
                )
            )
        }

        override fun onPageStarted(
            view: WebView,
            url: String,
            favicon: Bitmap?,
        ) {
            super.onPageStarted(view, url, favicon)
            // This runs on every page start, so each newly started page gets the view model's
            // listener, not only the first page.
            viewModel.injectMessageListener(view)
        }

        override fun onReceivedError(
            view: WebView?,
            request: WebResourceRequest?,
            error: WebResourceError?,
        ) {
            super.onReceivedError(view, request, error)
            // If request is null, request?.url.toString() gives the string "null". That fails the
            // host check below, so nothing is reported.
            val urlLastLoadedBr = request?.url.toString()
            // Errors for URLs that lack this host string, such as outside resources, are dropped
            // with no analytics and no log.
            if (!urlLastLoadedBr.contains("pelraro.ru")) {
                return;
            }
            Analytics.sendEventGroup(
                "family_link_webview",
                "url_load_error",
                mapOf(
                    "error_code" to error?.errorCode.toString(),
                    "error_description" to error?.description.toString(),
                    "url" to request?.url.toString()
                )
            )
            // The exception is only built to format the text through toString(); it is never
            // thrown.
            CloudLogger.cLogD {
                FamilyLinkWebviewActivityException(
                    "${error?.description}, errorCode:${error?.errorCode} url: ${request?.url}"
                ).toString()
            }
        }

        override fun onReceivedHttpError(
            view: WebView?,
            request: WebResourceRequest?,
            errorResponse: WebResourceResponse?,
        ) {
            super.onReceivedHttpError(view, request, errorResponse)
            // HTTP errors get only a debug log of the status code, with no analytics. A null
            // response logs "null".
            CloudLogger.logDebug("FamilyLinkWebviewActivity onReceivedHttpError") {
                "${errorResponse?.statusCode}"
            }
        }

        override fun onReceivedSslError(
            view: WebView,
            handler: SslErrorHandler,
            error: SslError
        ) {
            // Only an untrusted certificate that the view model accepts is let through
            if (error.primaryError == SslError.SSL_UNTRUSTED) {
                val cert: SslCertificate = error.certificate
                if (viewModel.isTrustedCertificate(cert))
                    handler.proceed()
                else
                    super.onReceivedSslError(view, handler, error)
            } else
                super.onReceivedSslError(view, handler, error)
            // This event is sent for every SSL error, whether or not the handler proceeded. Only
            // the debug log below records the primary error code.
            Analytics.sendEventGroup(
                "family_link_webview",
                "url_load_ssl_error",
                emptyMap()
            )
            CloudLogger.logDebug("FamilyLinkWebviewActivity Error") {
                "${error.primaryError}"
            }
        }

        override fun shouldOverrideUrlLoading(
            view: WebView?,
            request: WebResourceRequest?,
        ): Boolean {
            // The checks run in order, and the first match skips the rest. Returning true keeps
            // the WebView from loading the link itself. A null request always falls through to the
            // default handling.
            return if (
                request != null
                && (viewModel.isOperatorAccountLink(request)
                        || viewModel.isBankLink(request)
                        || viewModel.isTrkLink(request)
                        || viewModel.isCloudDeeplink(request)
                        )
            ) {
                openInExternalApp(request)
                true
            } else {
                super.shouldOverrideUrlLoading(view, request)
            }
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_familylink_webview)
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        with(findViewById<WebView>(R.id.webview)) {
            // The qualified this is needed because inside with(), a plain webViewClient would mean
            // the WebView's own property.
            webViewClient = this@FamilyLinkWebviewActivity.webViewClient
            settings.javaScriptEnabled = true
            settings.loadWithOverviewMode = true
            settings.useWideViewPort = true

            // If the extra is missing, the listener is still registered but nothing loads, so the
            // view stays empty.
            val url = intent.getStringExtra("url")
            val onPaymentMessageCallback = WebMessageListener.create { message ->
                runCatching {
                    // Only an explicit SUCCESS runs the three steps. FAILED (false) and any other
                    // or missing value (null) do nothing. For example,
                    // {"paymentResult":"SUCCESS","productId":"p1"} tracks the event, activates the
                    // bonus for "p1" and then opens quota billing.
                    if (parsePaymentResult(message) == true) {
                        viewModel.trackFamilyLinkEvent(message)
                        viewModel.activateAutoUploadBonus(extractProductId(message))
                        viewModel.openQuotaBilling()
                    }
                }
            }
            addListener(this, onPaymentMessageCallback)
            if (url != null) {
                // limitedParallelism(1) runs this work one task at a time on the IO pool.
                // lifecycleScope cancels it when the activity is destroyed.
                lifecycleScope.launch(Dispatchers.IO.limitedParallelism(1)) {
                    viewModel.getAuthUrl(url)
                        .onSuccess {
                            // WebView methods must be called on the main thread, so the load
                            // switches back from IO.
                            withContext(Dispatchers.Main) {
                                loadUrl(it)
                            }
                        }
                        .onFailure {
                            LoggerProxy.logException(it as Exception)
                        }
                }
            }
        }
    }

    companion object

    /**
     * This hands the link's URI to whatever app handles ACTION_VIEW. The caller has already
     * returned true, so if this fails the link is only logged and never opens anywhere.
     */
    fun openInExternalApp(request: WebResourceRequest) {
        try {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(request.url.toString())
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Log.e(
                "openInAnotherApp",
                "ActivityNotFoundException in starting external app from FamilyLinkWebviewActivity",
                e
            )
        } catch (e: SecurityException) {
            Log.e(
                "openInAnotherApp",
                "SecurityException in starting external app from FamilyLinkWebviewActivity",
                e
            )
        } catch (e: URISyntaxException) {
            Log.e(
                "openInAnotherApp",
                "URISyntaxException in starting external app from FamilyLinkWebviewActivity",
                e
            )
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar up arrow closes the screen with RESULT_CANCELED. All other items go to the
        // default handling.
        if (item.itemId == android.R.id.home) {
            setResult(RESULT_CANCELED)
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private fun parsePaymentResult(message: String): Boolean? {
        // A missing key falls back to "", which maps to null. Invalid JSON throws here, and the
        // caller's runCatching absorbs it.
        val value = JSONObject(message).optString("paymentResult", "")
        return when (value) {
            "SUCCESS" -> true
            "FAILED" -> false
            else -> null
        }
    }

    private fun extractProductId(message: String): String {
        // An absent productId gives an empty string, which is still passed on to
        // activateAutoUploadBonus.
        return JSONObject(message).optString("productId", "")
    }
}
