/*
 * Runs an in-app WebView login for the implicit token flow. It opens an authorize URL with
 * `response_type=token`, watches each navigation for a redirect that `YandexAuthRedirectParser`
 * recognises, and finishes with `RESULT_OK` and the parser's intent. `onCreate` configures the
 * WebView and reads the login hint, and `onPostCreate` then loads the page. A container view stays
 * visible until a page finishes loading. Load errors raise a single retry/cancel dialog guarded by
 * `dialogShown`. Every failure path ends with `RESULT_CANCELED`. Cookies are cleared on a fresh
 * start and on destroy, so no earlier session leaks into a new login.
 */
package ru.pelraro.id.ext.oauth.yandex.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.webkit.CookieManager
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import ru.pelraro.cloud.base.BaseActivity
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import coreres.CoreStrings
import logging.Logger
import app.connectivity.ConnectivityChecker
import ru.pelraro.id.core.MailId
import ru.pelraro.id.ext.oauth.yandex.databinding.MailIdActivityYandexOauthBinding
import app.ui.keyboard.setFullscreenLayout
import app.yandex.auth2.YandexAuthRedirectParser
import yandexres.YandexLayouts
import yandexres.YandexStrings
import yandexres.YandexStyles

internal class YandexOAuthActivity :
    BaseActivity(YandexLayouts.activityYandexOauth) {

    companion object;

    private val TAG = "[YandexOAuthActivity]"
    /**
     * The `%s` is filled with the client id string resource, and `buildAuthUrl` may append a
     * `login_hint`.
     */
    private val AUTH_FORMAT =
        "https://oauth.yandex.ru/authorize?response_type=token&client_id=%s&force_confirm=yes"

    private var login: String? = null
    private val binding by viewBinding<MailIdActivityYandexOauthBinding>(CreateMethod.BIND)
    private val resultParser = YandexAuthRedirectParser()

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // In non-debug builds `FLAG_SECURE` keeps the login screen out of screenshots and
        // non-secure displays.
        if (!MailId.isDebug) {
            window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
        }

        // Cookies are cleared only on a first creation. An activity recreated from saved state
        // keeps the cookies of the login in progress.
        if (savedInstanceState == null) {
            clearCookies()
        }

        setFullscreenLayout(false)
        login = intent.getStringExtra("INTENT_LOGIN")
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.webViewClient = YandexWebViewClient()
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // Loading here runs after `onCreate` has set `login` and the WebView client. A recreated
        // activity therefore also restarts from the authorize page.
        loadAuthPage()
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // Back first walks the WebView history and only leaves the activity once there is no page
        // to return to.
        if (binding.webView.canGoBack()) {
            binding.webView.goBack()
        } else {
            super.onBackPressed()
            setResult(Activity.RESULT_CANCELED)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        clearCookies()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // Home is handled as back, but the result of `super` is still returned.
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    private fun loadAuthPage() {
        try {
            val url = buildAuthUrl(login)
            // The WebView stays hidden behind the container until `onPageFinished` reveals it. The
            // same path runs again on retry.
            binding.webView.visibility = View.GONE
            binding.container.visibility = View.VISIBLE
            binding.webView.loadUrl(url)
        } catch (error: Exception) {
            // Can't open the auth page -> return canceled
            setResult(Activity.RESULT_CANCELED)
            // Any exception while building or loading the URL ends the activity as cancelled.
            finish()
        }
    }

    private fun showWebView() {
        binding.container.visibility = View.GONE
        binding.webView.visibility = View.VISIBLE
    }

    private fun deliverResult(url: String) {
        // The result intent is built by the parser from the redirect URI.
        val resultData = resultParser.buildResultIntent(Uri.parse(url))
        setResult(Activity.RESULT_OK, resultData)
        finish()
    }

    /**
     * For example, login "a b@x" is encoded by `Uri.encode` as "a%20b%40x" and appended as
     * "&login_hint=a%20b%40x". A null login leaves the URL unchanged.
     */
    private fun buildAuthUrl(login: String?) = String.format(
        AUTH_FORMAT,
        getString(YandexStrings.clientId)
    ).let { url ->
        if (login != null) "$url&login_hint=${Uri.encode(login)}" else url
    }

    private fun clearCookies() {
        CookieManager.getInstance().apply {
            // `flush` persists the cleared cookie store after the removal is requested.
            removeAllCookies(null)
            flush()
        }
    }

    private inner class YandexWebViewClient : WebViewClient() {

        /**
         * Load errors for this URL are ignored in both `onReceivedError` overloads and never raise
         * the dialog.
         */
        private val metrikaUrl = "https://mc.yandex.ru/metrika/metrika_match.html"
        /**
         * While set, this blocks a second dialog and keeps `onPageFinished` from revealing the
         * WebView. Only the retry button resets it.
         */
        private var dialogShown = false

        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            Logger.d(TAG, "onPageStarted url: $url")
            // Redirects are also checked when a page starts. Here the boolean result is ignored
            // and only the side effect of delivering the result matters.
            handleUrl(url)
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            Logger.d(TAG, "onPageFinished url: $url")

            // While the error dialog is up, a finishing page does not bring the WebView back over
            // it.
            if (!dialogShown) {
                showWebView()
            }
        }

        @Deprecated("Deprecated in Java")
        override fun onReceivedError(
            view: WebView,
            errorCode: Int,
            description: String?,
            failingUrl: String?
        ) {
            Logger.d(TAG, "onReceivedError")
            // This older overload only gets the failing URL string, which is matched by substring,
            // ignoring case.
            if (failingUrl?.contains(metrikaUrl, true) == true) {
                Logger.d(TAG, "onReceivedError fix ignore error")
            } else {
                showErrorDialog(view, description)
            }
        }

        @Deprecated("Deprecated in Java")
        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            Logger.d(TAG, "shouldOverrideUrlLoading url: $url")
            return handleUrl(url)
        }

        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            Logger.d(TAG, "shouldOverrideUrlLoading url: ${request?.url?.toString()}")
            return handleUrl(request?.url?.toString())
        }

        override fun onReceivedError(
            view: WebView,
            request: WebResourceRequest?,
            error: WebResourceError?
        ) {
            Logger.d(TAG, "onReceivedError")
            // The newer callback also matches by substring, ignoring case, so a metrika URL with
            // extra query parameters is ignored as well.
            if (request?.url?.toString()?.contains(metrikaUrl, true) == true) {
                Logger.d(TAG, "onReceivedError fix ignore error")
            } else {
                val description = error?.description?.toString()
                showErrorDialog(view, description)
            }
        }

        private fun handleUrl(url: String?): Boolean {
            // Returning true stops the WebView from loading the redirect itself after the result
            // has been delivered.
            if (url != null && resultParser.isAuthRedirect(url)) {
                deliverResult(url)
                return true
            }

            return false
        }

        private fun showErrorDialog(view: WebView, description: String?) {
            if (!dialogShown) {
                dialogShown = true
                // When the device is offline, the generic no-internet message replaces the
                // WebView's own error description.
                val desc = if (!ConnectivityChecker.isConnected(view.context)) {
                    getString(CoreStrings.no_internet_connection)
                } else {
                    description
                }

                val dialogBuilder = AlertDialog.Builder(view.context, YandexStyles.dialogTheme)
                    .setMessage(desc)
                    .setPositiveButton(CoreStrings.main_singin_error_retry) { _, _ ->
                        dialogShown = false
                        // Retry clears the flag and reloads, which hides the WebView again until
                        // the next page finishes.
                        loadAuthPage()
                    }.setNegativeButton(CoreStrings.cancel) { _, _ ->
                        setResult(Activity.RESULT_CANCELED)
                        finish()
                    }.setOnCancelListener {
                        setResult(Activity.RESULT_CANCELED)
                        finish()
                    }
                try {
                    dialogBuilder.show()
                } catch (error: Exception) {
                    // Can't show the dialog -> return canceled
                    setResult(Activity.RESULT_CANCELED)
                    finish()
                }
            }
        }

    }

}
