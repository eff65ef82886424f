/*
 * Hosts a logged-in web page in a fragment that shows either as a bottom sheet dialog or inside
 * the activity, as chosen by the Behavior in its arguments. Arguments set by newInstance are read
 * lazily. They select the web view client, build the view model and, when a bridge key is present,
 * resolve a JavaScript bridge and its event handler from the injected maps. The view model's
 * Content state drives page loads, and web messages that report a successful payment start a
 * purchase. Back presses go through a WebView-aware callback on the dialog's or the activity's
 * dispatcher, and page file pickers are relayed through an activity result launcher.
 */
package ru.pelraro.cloud.authorizedwebview.ui.fragments

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.activity.OnBackPressedDispatcher
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import javax.inject.Inject
import kotlinx.coroutines.launch
import org.json.JSONObject
import ru.pelraro.cloud.authorizedwebview.AuthorizedWebViewFeature
import ru.pelraro.cloud.authorizedwebview.JsBridgeKey
import ru.pelraro.cloud.authorizedwebview.presentation.AuthorizedWebViewViewModel
import ru.pelraro.cloud.authorizedwebview.presentation.Behavior
import ru.pelraro.cloud.authorizedwebview.presentation.ViewModelFactory
import ru.pelraro.cloud.authorizedwebview.presentation.ViewState
import ru.pelraro.cloud.authorizedwebview.ui.compose.MainScreen
import ru.pelraro.cloud.authorizedwebview.utils.AuthorizedViewModelFactory
import ru.pelraro.cloud.authorizedwebview.utils.WebViewBackCallback
import ru.pelraro.cloud.authorizedwebview.utils.FixUpScrollBehavior
import ru.pelraro.cloud.authorizedwebview.webview.AuthorizedTlsChecker
import ru.pelraro.cloud.authorizedwebview.webview.AuthorizedWebViewClient
import ru.pelraro.cloud.authorizedwebview.webview.HelpUrlWebViewClient
import ru.pelraro.cloud.authorizedwebview.webview.WebViewFilesDownloader
import app.webview2.addJsBridge
import web.bridge.AuthorizedJsBridge
import web.bridge.BridgeEventHandler
import webmessages.WebMessageListener
import webmessages.addListener
import webmessages.inject
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams

/**
 * Injected fields are first read in onCreate through initWebViewClient, so injection has to be
 * finished before super.onCreate returns.
 */
internal class AuthorizedWebViewBottomSheetFragment : AuthorizedWebViewBottomSheetFragmentBase() {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    @Inject
    lateinit var tlsChecker: AuthorizedTlsChecker

    @Inject
    lateinit var webViewFilesDownloader: WebViewFilesDownloader

    @Inject
    lateinit var remoteParamsProvider: @JvmSuppressWildcards Provider<RemoteParams>

    @Inject
    lateinit var baseClient: AuthorizedWebViewClient

    /**
     * Each map value is a provider, so a lookup yields the instance that provider supplies; the
     * lazy fields below call get at most once per fragment.
     */
    @Inject
    lateinit var jsBridges: Map<JsBridgeKey, @JvmSuppressWildcards javax.inject.Provider<AuthorizedJsBridge>>

    @Inject
    lateinit var jsBridgeEventHandlers: Map<JsBridgeKey, @JvmSuppressWildcards javax.inject.Provider<BridgeEventHandler>>

    /**
     * These delegates throw IllegalArgumentException on first use if the argument is missing or
     * has the wrong type; newInstance always sets all three.
     */
    private val url by lazy { readUrl() }
    private val source by lazy { readSource() }
    private val behavior by lazy { readBehavior() }

    private val title: String? by lazy {
        arguments?.getString(ARG_TITLE_KEY)
    }

    /**
     * Uses the typed getSerializable overload on API 33 and later, and otherwise the deprecated
     * one with a safe cast. In both cases the result is null when no key was passed.
     */
    private val jsBridgeKey by lazy {
        arguments?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getSerializable(JS_BRIDGE_KEY, JsBridgeKey::class.java)
            } else {
                @Suppress("DEPRECATION")
                it.getSerializable(JS_BRIDGE_KEY) as? JsBridgeKey
            }
        }
    }

    /**
     * Created on first access, from composeContent or onViewCreated, which both run while the
     * fragment has a context.
     */
    private val webView: WebView by lazy { createWebView() }
    /**
     * Assigned in onCreate, before onCreateView and onViewCreated read it.
     */
    private lateinit var webViewClient: AuthorizedWebViewClient

    /**
     * The factory lambda runs only when the ViewModel is first created, so url and source are read
     * from the arguments at that moment.
     */
    private val viewModel: AuthorizedWebViewViewModel by viewModels {
        AuthorizedViewModelFactory(url, source, viewModelFactory).invoke()
    }

    private val jsBridge: AuthorizedJsBridge? by lazy { createJsBridge() }
    private val jsBridgeEventHandler by lazy { createJsBridgeEventHandler() }

    /**
     * Stays null when no back dispatcher was found, and then onBehaviorChanged and
     * dismissByBehavior skip it.
     */
    private var onBackCallback: WebViewBackCallback? = null
    private var bottomSheetBehavior: FixUpScrollBehavior? = null

    /**
     * Holds the callback of the latest file chooser request until the picker result arrives.
     */
    private var filePathCallback: ValueCallback<Array<Uri>>? = null
    /**
     * Registered as a field initializer because activity result launchers must be registered
     * before the fragment reaches CREATED.
     */
    private val fileChooserLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            onFileChooserResult(result)
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run here so that webViewClient is set before the Compose content and setupWebView
        // use it.
        initWebViewClient()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = BottomSheetDialog(requireContext(), theme)
        // The sheet view only exists once the dialog is shown, so the behavior is installed from
        // the show listener.
        dialog.setOnShowListener { onDialogShow(dialog, it) }
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            setContent { composeContent() }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupWebView(webView, webViewClient, viewModel)
        setupJsBridgeEvents()
        // A bottom sheet handles back on its own dialog's dispatcher, while in-activity modes use
        // the activity's dispatcher. Tying the callback to the view lifecycle removes it when the
        // view is destroyed.
        val dispatcher = when (behavior) {
            Behavior.BottomSheet -> (dialog as? BottomSheetDialog)?.onBackPressedDispatcher
            Behavior.Standard, Behavior.FullScreen -> activity?.onBackPressedDispatcher
        }
        dispatcher?.let { setupBackCallback(it) }
    }

    // The help page URL gets its own client wrapped around the base one
    private fun initWebViewClient() {
        val helpUrl = remoteParamsProvider.get().helpUrl
        webViewClient = if (url == helpUrl) HelpUrlWebViewClient(baseClient, helpUrl) else baseClient
    }

    @Composable
    private fun composeContent() {
        MainScreen(
            viewModel = viewModel,
            webView = webView,
            webViewClient = webViewClient,
            behavior = behavior,
            title = title
        ) {
            onBehaviorChanged(it)
        }
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onBehaviorChanged(behavior: Behavior) {
        // The new behavior value is ignored; any change only invokes the callback's fallback, if
        // the callback exists.
        onBackCallback?.systemBackPressedFallback?.invoke()
    }

    private fun createJsBridge(): AuthorizedJsBridge? {
        // With no key, or no map entry for it, there is no bridge, and setupWebView and
        // onPageStarted skip all bridge steps.
        val key = jsBridgeKey ?: return null
        return jsBridges[key]?.get()
    }

    private fun createJsBridgeEventHandler(): BridgeEventHandler? {
        val key = jsBridgeKey ?: return null
        return jsBridgeEventHandlers[key]?.get()
    }

    private fun dismissByBehavior(behavior: Behavior) {
        when (behavior) {
            Behavior.BottomSheet -> dismiss()
            Behavior.Standard, Behavior.FullScreen -> {
                // Disabling this callback first lets the re-dispatched back press pass it and
                // reach the next handler, instead of coming back into dismissByBehavior.
                onBackCallback?.isEnabled = false
                activity?.onBackPressedDispatcher?.onBackPressed()
            }
        }
    }

    private fun readUrl(): String {
        return requireNotNull(arguments?.getString(ARG_URL_KEY))
    }

    private fun readSource(): AuthorizedWebViewFeature.Source {
        return requireNotNull(arguments?.getSerializable(ARG_SOURCE) as? AuthorizedWebViewFeature.Source)
    }

    private fun readBehavior(): Behavior {
        return requireNotNull(arguments?.getSerializable(ARG_BEHAVIOR) as? Behavior)
    }

    private fun createWebView(): WebView {
        return WebView(requireContext()).apply {
            id = ru.pelraro.cloud.authorizedwebview.R.id.authorized_web_view
            // This chrome client sends page file inputs to fileChooserLauncher.
            webChromeClient = FileChooserChromeClient()
        }
    }

    private fun setupBackCallback(dispatcher: OnBackPressedDispatcher) {
        val callback = WebViewBackCallback(webView)
        {
            dismissByBehavior(behavior)
        }
        dispatcher.addCallback(viewLifecycleOwner, callback)
        onBackCallback = callback
    }

    private fun setupJsBridgeEvents() {
        val bridge = jsBridge ?: return
        val handler = jsBridgeEventHandler ?: return
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection is cancelled when the view drops below STARTED and restarts on return, so
            // events are handled only while visible. Both a bridge and a handler are required.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                bridge.events.collect { event ->
                    handler.handleEvent(event, requireActivity())
                }
            }
        }
    }

    private fun setupWebView(
        webView: WebView,
        webViewClient: AuthorizedWebViewClient,
        viewModel: AuthorizedWebViewViewModel
    ) {
        // LiveData delivers its current value when observation starts, so an existing Content
        // state loads its page right away.
        viewModel.state.observe(viewLifecycleOwner) { onViewStateChanged(webView, it) }
        webView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // The listener is attached before the client is set on the WebView, so the first page
        // start already triggers onPageStarted.
        webViewClient.setOnPageStartedListener { view, url, icon ->
            onPageStarted(view, url, icon)
        }
        webView.webViewClient = webViewClient
        addListener(webView, WebMessageListener.create { onJsMessage(webView, viewModel, it) })
        // The bridge object is exposed to page scripts under its own bridgeName.
        jsBridge?.let { webView.addJavascriptInterface(it, it.bridgeName) }
        webView.settings.apply {
            javaScriptEnabled = true
            loadWithOverviewMode = true
            useWideViewPort = true
        }
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onPageStarted(webView: WebView, url: String, icon: Bitmap?) {
        // Runs on every page start, so each newly loaded page gets the message injection and
        // bridge setup again.
        inject(webView)
        jsBridge?.let { webView.addJsBridge(it.bridgeName) }
    }

    private fun onJsMessage(view: WebView, model: AuthorizedWebViewViewModel, message: String) {
        // Malformed JSON throws inside JSONObject and is swallowed here. Only "SUCCESS" acts: for
        // example {"paymentResult":"SUCCESS","productId":"p1"} logs the message, purchases "p1"
        // and then calls disposeQuota, while "FAILED" or anything else does nothing.
        runCatching {
            if (parsePaymentResult(message) == true) {
                model.logEvent(message)
                model.purchaseProduct(parseProductId(message))
                model.disposeQuota()
            }
        }
    }

    private fun parseProductId(message: String): String {
        // A missing productId key yields an empty string rather than an exception.
        return JSONObject(message).optString("productId", "")
    }

    private fun parsePaymentResult(message: String): Boolean? {
        // Any value other than the two known strings, including a missing key, maps to null.
        return when (JSONObject(message).optString("paymentResult", "")) {
            "SUCCESS" -> true
            "FAILED" -> false
            else -> null
        }
    }

    private fun onViewStateChanged(webView: WebView, state: ViewState) {
        // States other than Content do not touch the WebView.
        if (state is ViewState.Content) webView.loadUrl(state.url)
    }

    private fun onDialogShow(dialog: BottomSheetDialog, it: DialogInterface) {
        // Without the material bottom sheet container none of the setup below happens, and the
        // default sheet behavior stays in place.
        val sheet = (it as BottomSheetDialog).findViewById<View>(R.id.design_bottom_sheet) ?: return
        bottomSheetBehavior = FixUpScrollBehavior().apply {
            observeView(webView)
            addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onSlide(bottomSheet: View, slideOffset: Float) {

                }

                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    // Dragging the sheet down to its collapsed state closes the whole dialog
                    // rather than leaving a peeking sheet.
                    if (newState == BottomSheetBehavior.STATE_COLLAPSED) dialog.dismiss()
                }
            })
            (sheet.layoutParams as CoordinatorLayout.LayoutParams).behavior = this
            expandBottomSheet(sheet)
            state = BottomSheetBehavior.STATE_EXPANDED
            // The transparent container leaves the visible background to the Compose content.
            // Adjust-resize shrinks the window when the keyboard opens, and the keyboard is
            // requested as soon as the dialog shows.
            sheet.setBackgroundColor(resources.getColor(android.R.color.transparent, null))
            dialog.window?.setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE or
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
            )
        }
    }

    private fun expandBottomSheet(it: View) {
        // Full height makes the expanded state cover the whole dialog rather than wrapping the
        // content.
        it.layoutParams = it.layoutParams.apply {
            height = ViewGroup.LayoutParams.MATCH_PARENT
        }
    }

    inner class FileChooserChromeClient : WebChromeClient() {
        override fun onShowFileChooser(
            webView: WebView?,
            filePathCallback: ValueCallback<Array<Uri>>?,
            fileChooserParams: FileChooserParams?
        ): Boolean {
            // Returning true tells the WebView that the fragment owns the callback and will answer
            // it from onFileChooserResult.
            this@AuthorizedWebViewBottomSheetFragment.filePathCallback = filePathCallback
            fileChooserParams?.createIntent()?.let { fileChooserLauncher.launch(it) }
            return true
        }
    }

    private fun onFileChooserResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            val data: Intent? = result.data
            var results: Array<Uri>? = null
            // Multiple selection arrives as clipData; for example, two picked files give an array
            // of two URIs. A single pick has no clipData, so parseResult reads the intent's data
            // instead.
            data?.clipData?.let { clipData ->
                results = Array(clipData.itemCount) { i -> clipData.getItemAt(i).uri }
            } ?: run {
                results = WebChromeClient.FileChooserParams.parseResult(result.resultCode, data)
            }
            filePathCallback?.onReceiveValue(results)
        } else {
            // A cancelled picker answers null, which tells the page that no file was chosen.
            filePathCallback?.onReceiveValue(null)
        }
    }

    companion object {

        private const val ARG_URL_KEY = "URL_KEY"
        private const val ARG_SOURCE = "SOURCE"
        private const val ARG_BEHAVIOR = "BEHAVIOR"
        private const val ARG_TITLE_KEY = "TITLE"
        private const val JS_BRIDGE_KEY = "JS_BRIDGE_KEY"

        /**
         * Title and bridge key are stored only when non-null, so the matching lazy reads return
         * null for them.
         */
        fun newInstance(
            source: AuthorizedWebViewFeature.Source,
            url: String,
            behavior: Behavior,
            title: String? = null,
            jsBridgeKey: JsBridgeKey? = null
        ) =
            AuthorizedWebViewBottomSheetFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_URL_KEY, url)
                    putSerializable(ARG_SOURCE, source)
                    putSerializable(ARG_BEHAVIOR, behavior)
                    title?.let { putString(ARG_TITLE_KEY, it) }
                    jsBridgeKey?.let { putSerializable(JS_BRIDGE_KEY, it) }
                }
            }
    }
}
