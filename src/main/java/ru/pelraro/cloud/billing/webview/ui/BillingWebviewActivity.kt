/*
 * Hosts a billing web page in a WebView and turns what the page reports into a result for the
 * launching screen. The static start() packs the arguments into intent extras, and onCreate reads
 * them back. onCreate sets up the WebView with JavaScript, a bridge exposed as "Android" and the
 * message listener, then asks the view model to build the URL, which comes back through billingUrl
 * and is loaded. States collected from the view model set the activity result and sometimes finish
 * it. The WebViewClient reports load and SSL errors, sends some links to external apps and sends
 * one load-time analytics event.
 */
package ru.pelraro.cloud.billing.webview.ui

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.MenuItem
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.activity.ComponentActivity
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle

import javax.inject.Inject

import kotlinx.coroutines.launch

import ru.pelraro.cloud.R
import ru.pelraro.cloud.analytics.Analytics
import ru.pelraro.cloud.billing.Billing
import ru.pelraro.cloud.billing.webview.data.models.UtmParams
import ru.pelraro.cloud.ui.splash.autouploadbonus.AutoUploadBonusSplashEvsaNixActivity

import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams

import vk.team.cloud.logger.facade.CloudLogger

/**
 * The screen stays open until the user leaves or a state in handleEvent finishes it, so the result
 * can be set more than once before it is delivered.
 */
class BillingWebviewActivity : HiltBillingWebviewBaseActivity() {

    /**
     * The JS bridge, the WebViewClient and the Up button all share this one view model instance.
     */
    private val viewModel: BillingWebviewViewModel by viewModels()

    /**
     * Read once in onCreate, after super.onCreate, to decide the forwardApp flag.
     */
    @Inject
    lateinit var remoteParamsProvider: @JvmSuppressWildcards Provider<RemoteParams>

    /**
     * Sent as webview_source in url_load_error events.
     */
    private var webSource: String? = null
    /**
     * Holds the launcher's timestamp, or null when none was passed. onPageFinished uses it to work
     * out the load time.
     */
    private var startTimeMs: Long? = null
    /**
     * Makes url_loaded fire only for the first finished page of this activity instance; later
     * pages and redirects are not reported.
     */
    private var pageLoaded = false

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_billing_web_view)

        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = getString(R.string.billing_web_view_title)

        val vkId = intent.getStringExtra(VK_ID_KEY)
        val tariffId = intent.getStringExtra(TARIFF_ID_KEY)
        val analyticsKey = intent.getStringExtra("analytics_key")
        // The safe cast gives null when the extra is missing or holds some other Parcelable type.
        val utm = intent.getParcelableExtra<Parcelable>(UTM_PARAMS) as? UtmParams
        val callback = intent.getStringExtra(PARAM_KEY_BILLING_CALLBACK)
        // A missing extra reads as -1 and takeIf turns it into null. A stored 0 passes, because
        // the test is >= 0.
        val startTime = intent.getLongExtra(START_TIME_MS, -1L).takeIf { it >= 0 }
        startTimeMs = startTime

        val webView = findViewById<WebView>(R.id.webView).apply {
            // The client property is declared further down but is set during construction, so it
            // is already non-null when onCreate runs.
            webViewClient = this@BillingWebviewActivity.webViewClient
            settings.javaScriptEnabled = true
            settings.loadWithOverviewMode = true
            settings.useWideViewPort = true

            // Page scripts reach this object as window.Android. A missing analytics key falls back
            // to UNKNOWN's analyticsValue, so the bridge always gets a non-null string.
            addJavascriptInterface(
                JsBridge(
                    analyticsKey ?: Billing.OpenSource.UNKNOWN.analyticsValue,
                    viewModel,
                    callback,
                ),
                "Android",
            )
            // Injected now and again in onPageStarted for every navigation, so each newly loaded
            // page gets the listener.
            BillingMessageParser.injectMessageListener(this)
        }

        // Подписываемся на события
        viewModel.billingUrl.observe(this@BillingWebviewActivity) { url -> webView.loadUrl(url) }

        // Collection runs only while the activity is at least STARTED. It is cancelled on stop and
        // started again on the next start.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.state.collect { handleEvent(it) }
            }
        }

        // The EvsaNix-primary mode needs all three remote flags to be true.
        val isWebviewEvsaNixPrimary = remoteParamsProvider.get().run {
            // Because && short-circuits, isAt() is called only when the first two flags are true.
            purchasesFeatureFlag && mcLtdEnabled && isAt()
        }

        // The billingUrl observer is registered above before this call, so the URL this produces
        // is loaded once the lifecycle is active.
        viewModel.setBillingUrl(
            vkId = vkId,
            productId = tariffId,
            forwardApp = isWebviewEvsaNixPrimary,
            utmParams = utm,
            tariffAction = intent.getStringExtra(CLOUD_LOGO_ACTION),
            webviewTitle = intent.getStringExtra(BILLING_WEBVIEW_TITLE),
            openSource = intent.getStringExtra(BILLING_CSACT),
            initPaymentInput = intent.getStringExtra(BILLING_CUSTOM_PARAMS),
            minTariff = intent.getStringExtra(PARAM_KEY_MIN_TARIFF),
        )

        // Sent on every onCreate, recreation included. The source value is null when the extra was
        // absent.
        Analytics.sendEventGroup(
            "webview_billing",
            "start",
            mapOf(
                "source" to analyticsKey
            )
        )
    }

    /**
     * Only OverquotaSplash and BraraLioPaymentSuccess finish the activity. The other states set a
     * result and leave the page open, and pressing Up later replaces that result with
     * getStateCode().
     */
    private fun handleEvent(event: WebviewState?) {
        when (event) {
            WebviewState.CommonSuccess -> {
                setResult(RESULT_OK)
            }
            WebviewState.AutoUploadBonus -> {
                AutoUploadBonusSplashEvsaNixActivity.start(this)
            }
            is WebviewState.OverquotaSplash -> {
                val data = Intent().apply {
                    putExtra("BILLING_RESULT", event.result)
                }
                setResult(RESULT_OK, data)
                finish()
            }
            WebviewState.UnlimitedUploadSplash -> {
                // A custom result code that the caller must compare against the same literal.
                setResult(777)
            }

            WebviewState.FamilyPaymentSuccess -> {
                setResult(778)
            }

            WebviewState.BraraLioPaymentSuccess -> {
                setResult(RESULT_OK, Intent().apply {
                    putExtra("BILLING_RESULT", 999)
                })
                finish()
            }
            // A null state sets RESULT_CANCELED without finishing.
            null -> setResult(RESULT_CANCELED)
        }
    }

    private val webViewClient = object : WebViewClient() {
        override fun onReceivedError(
            view: WebView?,
            request: WebResourceRequest?,
            error: WebResourceError?
        ) {
            super.onReceivedError(view, request, error)
            // Only failures whose URL contains "pelraro.ru" are reported; a null request yields the
            // string "null" and is skipped.
            if (!request?.url.toString().contains("pelraro.ru")) return

            // Null parts are turned into the text "null", so the map's string values are never
            // null, except webview_source.
            Analytics.sendEventGroup(
                "webview_billing",
                "url_load_error",
                mapOf(
                    "error_code" to error?.errorCode.toString(),
                    "error_description" to error?.description.toString(),
                    "url" to request?.url.toString(),
                    "webview_source" to webSource,
                ),
            )

            // The exception is built only to format the message text. It is logged and never
            // thrown.
            CloudLogger.cLogD {
                BillingWebViewException(
                    message = "${error?.description}, errorCode:${error?.errorCode} url: ${request?.url}",
                ).toString()
            }
        }

        override fun onReceivedHttpError(
            view: WebView?,
            request: WebResourceRequest?,
            errorResponse: WebResourceResponse?,
        ) {
            super.onReceivedHttpError(view, request, errorResponse)
            // Unlike onReceivedError, this logs the status code for HTTP errors from any URL.
            CloudLogger.logError("BillingWebviewActivity onReceivedHttpError") {
                errorResponse?.statusCode.toString()
            }
        }

        override fun onReceivedSslError(
            view: WebView,
            handler: SslErrorHandler,
            error: SslError,
        ) {
            // The handler proceeds only for a host-name mismatch whose certificate passes
            // isCertificateTrusted. Every other SSL error goes to the default handling, which
            // cancels the load.
            when {
                error.primaryError == SslError.SSL_IDMISMATCH &&
                    viewModel.isCertificateTrusted(error.certificate) -> {
                    handler.proceed()
                }
                else -> super.onReceivedSslError(view, handler, error)
            }
            // This event and the log below are sent whether the load proceeded or not.
            Analytics.sendEventGroup(
                "webview_billing",
                "url_load_ssl_error",
                emptyMap(),
            )
            CloudLogger.logError("BillingWebviewActivity Error") { error.primaryError.toString() }
        }

        // Returning true stops the WebView from loading the request, and returning false lets it
        // load. The external-app check comes first, so a request that matches both checks leaves
        // the WebView.
        override fun shouldOverrideUrlLoading(
            view: WebView?,
            request: WebResourceRequest?
        ): Boolean {
            // Null when the request is null, which is why the check below compares with == true.
            val shouldOpenExternally = request?.let {
                viewModel.isExternalLinkRequest(it) || viewModel.isDownloadRequest(it) || viewModel.isRedirectRequest(it)
            }

            if (request != null && shouldOpenExternally == true) {
                openInExternalApp(request)
                return true
            }

            if (request != null && viewModel.canHandleRequest(request)) {
                return false
            }

            // Fallback for requests that neither check claimed, including a null request.
            return super.shouldOverrideUrlLoading(view, request)
        }

        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            BillingMessageParser.injectMessageListener(view)
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            if (pageLoaded) return
            pageLoaded = true
            // The vendor value is a fixed literal, not read from the intent.
            val params = mutableMapOf<String, String>(
                "vendor" to "rustore"
            )
            // For example, a start of 1000 and a current time of 3500 give "2500". The key is left
            // out when no start time was passed.
            startTimeMs?.let { start ->
                params["load_time_ms"] = (System.currentTimeMillis() - start).toString()
            }
            Analytics.sendEventGroup(
                "webview_billing",
                "url_loaded",
                params,
            )
        }
    }

    /**
     * Opens the URL with ACTION_VIEW. A failure such as no app handling the link is logged and
     * swallowed, and the caller still returns true, so the WebView stays on its current page.
     */
    fun openInExternalApp(request: WebResourceRequest) {
        try {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(request.url.toString())
            startActivity(intent)
        } catch (e: Exception) {
            Log.e("openInAnotherApp", "Error starting external app", e)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // This replaces any result set earlier by handleEvent.
            setResult(viewModel.getStateCode())
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * The keys are shared by start() and onCreate. "analytics_key" is a literal written in both
     * places, not a constant.
     */
    companion object {
        private const val VK_ID_KEY = "VK_ID_KEY"
        private const val TARIFF_ID_KEY = "TARIFF_ID_KEY"
        private const val UTM_PARAMS = "UTM_PARAMS"
        private const val PARAM_KEY_BILLING_CALLBACK = "BILLING_CALLBACK"
        private const val CLOUD_LOGO_ACTION = "ACTION"
        private const val BILLING_WEBVIEW_TITLE = "TITLE"
        private const val BILLING_CSACT = "WEB_ACTION"
        private const val BILLING_CUSTOM_PARAMS = "CUSTOM_QUERY"
        private const val PARAM_KEY_MIN_TARIFF = "MIN_TARIFF_PARAM"
        private const val START_TIME_MS = "START_TIME_MS"

        /**
         * Only non-null arguments become extras, so onCreate reads null, or -1 for the start time,
         * for the others. analytics_key is always put.
         */
        fun start(
            vkId: String?,
            context: Context?,
            source: String,
            tariffId: String?,
            callback: String?,
            utmParams: UtmParams?,
            action: String?,
            titleQuery: String?,
            webAction: String?,
            customQuery: String?,
            minTariffParam: String?,
            startTimeMs: Long?,
        ) {
            // When the context is a ComponentActivity, the screen starts for a result with request
            // code 7777, and that activity receives the result set here. Any other context starts
            // it without a result.
            val activity = context as? ComponentActivity
            val intent = Intent(context, BillingWebviewActivity::class.java).putExtra(
                    "analytics_key",
                    source,
            )
            vkId?.let { intent.putExtra(VK_ID_KEY, it) }
            tariffId?.let { intent.putExtra(TARIFF_ID_KEY, it) }
            callback?.let { intent.putExtra(PARAM_KEY_BILLING_CALLBACK, it) }
            utmParams?.let { intent.putExtra(UTM_PARAMS, it) }
            action?.let { intent.putExtra(CLOUD_LOGO_ACTION, it) }
            titleQuery?.let { intent.putExtra(BILLING_WEBVIEW_TITLE, it) }
            webAction?.let { intent.putExtra(BILLING_CSACT, it) }
            customQuery?.let { intent.putExtra(BILLING_CUSTOM_PARAMS, it) }
            minTariffParam?.let { intent.putExtra(PARAM_KEY_MIN_TARIFF, it) }
            startTimeMs?.let { intent.putExtra(START_TIME_MS, it) }
            if (activity != null) {
                activity.startActivityForResult(intent, 7777)
            } else {
                context?.startActivity(intent)
            }
        }
    }
}
