/*
 * Shows the licence agreement page in a WebView and keeps its cookie between visits. The view
 * model posts the URL through LiveData, and each posted URL is loaded with the stored cookie set
 * first. When a page finishes loading, its cookies are saved back to settings. SSL errors for
 * untrusted certificates are decided by the view model; all other SSL errors get the default
 * handling.
 */
package ru.pelraro.cloud.feature.license

import android.app.Activity
import android.net.http.SslError
import android.os.Bundle
import android.view.MenuItem
import android.webkit.CookieManager
import android.webkit.SslErrorHandler
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import ru.pelraro.cloud.R
import ru.pelraro.cloud.feature.license.presentation.LicenceViewModel
import ru.pelraro.cloud.utils.CloudSettings
import vk.team.cloud.logger.facade.CloudLogger

class LicenceAgreementWebViewActivity : LicenceAgreementWebViewActivityBase() {

    companion object {
        /**
         * If a licence cookie is stored, it is set for this URL and third-party cookies are
         * allowed in this view before loading. With no stored cookie, the URL loads without
         * touching the cookie manager.
         */
        private fun loadUrlWithCookies(view: WebView, url: String) {
            val cookie = CloudSettings.getInstance().getLicenceCookie()
            if (null != cookie) {
                CookieManager.getInstance().setCookie(url, cookie)
                CookieManager.getInstance().setAcceptThirdPartyCookies(view, true)
            }
            view.loadUrl(url)
        }
    }

    private val viewModel: LicenceViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_licence_agreement_webview)

        findViewById<Toolbar>(R.id.licence_agreement_toolbar).let {
            setSupportActionBar(it)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
        }

        val webView = findViewById<WebView>(R.id.licence_webview)

        // Each URL the view model posts reloads the page, so every posted value triggers a fresh
        // load.
        viewModel.licenceUrl.observe(this) { url ->
            loadUrlWithCookies(webView, url)
        }
        viewModel.setLicenceUrl()

        webView.webViewClient = object : WebViewClient() {

            private fun errorToString(sslError: SslError) = sslError.primaryError.toString()

            // Stores the cookie string the manager holds for the finished URL, which the next load
            // sends back. A null URL leaves settings unchanged.
            override fun onPageFinished(view: WebView?, url: String?) {
                if (url != null) {
                    val cookies = CookieManager.getInstance().getCookie(url)
                    CloudSettings.getInstance().setLicenceCookie(cookies)
                }
                super.onPageFinished(view, url)
            }

            override fun onReceivedSslError(
                view: WebView,
                handler: SslErrorHandler,
                error: SslError
            ) {
                when (error.primaryError) {
                    // An untrusted certificate is accepted only if the view model recognizes it
                    SslError.SSL_UNTRUSTED -> {
                        // proceed lets the load continue, while the super call applies the
                        // WebViewClient default, which cancels the load.
                        if (viewModel.isCertificateValid(error.certificate!!)) {
                            handler.proceed()
                        } else {
                            super.onReceivedSslError(view, handler, error)
                        }
                    }
                    else -> super.onReceivedSslError(view, handler, error)
                }
                // Runs for every SSL error after the decision, logging the primary error code.
                CloudLogger.logDebug(
                        "LicenceAgreementWebViewActivity Error"
                    ) {
                        errorToString(error)
                    }
            }
        }
        // Overview mode together with a wide viewport zooms the page out to fit its width.
        webView.settings.javaScriptEnabled = true

        webView.settings.loadWithOverviewMode = true
        webView.settings.useWideViewPort = true
        viewModel.setLicenceUrl()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Up reports RESULT_CANCELED to the caller and closes the activity; other items go to the
        // default handling.
        if (item.itemId == android.R.id.home) {
            setResult(Activity.RESULT_CANCELED)
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
