/*
 * Shows the licence page inside a WebView. LicenceViewModel supplies the URL through licenceUrl,
 * and each value is loaded after any cookie kept in CloudSettings is restored. When a page
 * finishes loading, the cookies for its URL are written back to CloudSettings, so the next load
 * sends them again. The home button closes the screen with RESULT_CANCELED.
 */
package ru.pelraro.cloud.licence

import android.net.http.SslError
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.webkit.CookieManager
import android.webkit.SslErrorHandler
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import ru.pelraro.cloud.R
import ru.pelraro.cloud.ui.views.LicenceViewModel
import ru.pelraro.cloud.utils.CloudSettings

class LicenceAgreementWebViewActivity : BaseWebViewActivity() {
    private val viewModel: LicenceViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.licenses_activity)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.u(true)

        val webView = findViewById<View>(R.id.webView) as WebView
        // Each URL the view model posts triggers a new load; the observer follows this activity's
        // lifecycle.
        viewModel.licenceUrl.observe(this, Observer {
            loadUrlWithCookies(webView, it)
        })
        viewModel.updateLicenceUrl()

        webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                // CookieManager.getCookie can return null when the URL has no cookies; the value
                // is passed to setLicenceCookie unchanged.
                if (url != null) {
                    CloudSettings.getInstance().setLicenceCookie(CookieManager.getInstance().getCookie(url))
                }
                super.onPageFinished(view, url)
            }

            override fun onReceivedSslError(
                view: WebView, handler: SslErrorHandler, error: SslError
            ) {
                val primaryError = error.primaryError
                // Untrusted certificates are accepted only when the view model validates them
                if (primaryError == SslError.SSL_UNTRUSTED) {
                    val certificate = error.certificate
                    with(viewModel) {
                        if (certificate.isCertificateValid()) {
                            handler.proceed()
                        } else {
                            super.onReceivedSslError(view, handler, error)
                        }
                    }
                } else {
                    super.onReceivedSslError(view, handler, error)
                }
                error.primaryError.toString()
            }
        }

        //Settings
        val webSettings = webView.settings
        // JavaScript is enabled for the page; overview mode with a wide viewport zooms wide
        // content out to fit the screen width.
        webSettings.javaScriptEnabled = true
        webSettings.loadWithOverviewMode = true
        webSettings.useWideViewPort = true
        viewModel.updateLicenceUrl()
    }

    companion object {
        /**
         * A cookie is set only when one was saved earlier; otherwise the URL loads without
         * restored cookies, and third-party cookies stay unchanged for this WebView.
         */
        private fun loadUrlWithCookies(webView: WebView, url: String?) {
            CloudSettings.getInstance().getLicenceCookie()?.let {
                val cookieManager: CookieManager = CookieManager.getInstance()
                cookieManager.setCookie(url, it)
                CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true)
            }
            webView.loadUrl(url)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The up arrow counts as cancel and ends the screen with RESULT_CANCELED.
            android.R.id.home -> {
                setResult(RESULT_CANCELED)
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }
}
