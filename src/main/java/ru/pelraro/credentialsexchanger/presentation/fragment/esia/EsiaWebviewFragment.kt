/*
 * Hosts a web sign-in flow as a Compose screen inside a fragment, pairing an EsiaViewModel with a
 * WebView and reporting outcomes to a listener taken from AuthUiRegistry. The view model supplies
 * loading state, URL events and result events, and the fragment loads each URL into the WebView it
 * captures while the view is being configured. When a result arrives, the fragment closes and then
 * passes the result to the listener. Back presses first walk the WebView history, and only when
 * none is left do they send a cancel event and close. The registry and listener are cleared only
 * on a final destroy, not on configuration changes.
 */
package ru.pelraro.credentialsexchanger.presentation.fragment.esia

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.activity.OnBackPressedCallback
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.D
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.r
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.h
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import app.credentials.exchange.AuthUiRegistry
import app.credentials.exchange.ConfigHolder
import app.credentials.exchange.DefaultSessionHolder
import ru.pelraro.cloud.stories.ui.story_viewer.ctas.LoadingIndicator
import ru.pelraro.credentialsexchanger.analytics.CredAnalyticsEvent
import ru.pelraro.credentialsexchanger.core.AuthResult
import ru.pelraro.android_utils.extension.getCurrentWebViewFromParent
import ru.pelraro.util.log.Log
import theme2.AppTheme
import app.webview.WebViewCommon
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class EsiaWebviewFragment : Fragment() {
    /**
     * Receives one AuthResult per result event, and onDestroy when the fragment is destroyed
     * outside a configuration change.
     */
    interface ResultListener {
        fun onResult(result: AuthResult)
        fun onDestroy()
    }

    companion object {
        fun newInstance(
            url: String,
            fromScreen: String
        ): EsiaWebviewFragment {
            val fragment = EsiaWebviewFragment()
            fragment.arguments = createArguments(url, fromScreen)
            return fragment
        }

        /**
         * These keys must match the reads in createViewModel and handleBackPress; otherwise the
         * view model gets a null url or the cancel event is silently skipped.
         */
        fun createArguments(
            url: String,
            fromScreen: String
        ) = Bundle().apply {
            putString("REDIRECT_URL", url)
            putString("from_screen_key", fromScreen)
        }

    }

    init {
        // Invoked for its side effect only; the returned value is not kept.
        DefaultSessionHolder.defaultSession
    }

    /**
     * The factory reads arguments when the view model is first accessed, which happens in
     * onCreate, after newInstance has set them.
     */
    private val viewModel: EsiaViewModel by viewModels { createViewModel() }
    /**
     * Taken from AuthUiRegistry.esiaCallback in onCreate and set to null on a final destroy; while
     * it is null, results still close the screen but nobody is notified.
     */
    private var listener: ResultListener? = null
    /**
     * Assigned from both onWebViewConfig and onWebViewBound and null until the composable creates
     * the view, so an earlier back press goes straight to the cancel path.
     */
    private var webView: WebView? = null

    /**
     * Added in onCreateView against viewLifecycleOwner, so the dispatcher drops it when the
     * fragment's view is destroyed.
     */
    private val backCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            handleBackPress()
        }
    }

    private fun closeScreen() {
        viewModel.log.d("exit")
        activity?.onBackPressed()
    }

//------------------------------ lifecycle --------------------------------------------------------------------------

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        listener = AuthUiRegistry.esiaCallback

        // Collection pauses while the lifecycle is below STARTED and resumes when it is started
        // again.
        viewModel.resultEvents
            .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
            .onEach { result ->
                // The callback is disabled so the back press issued by closeScreen reaches the
                // activity instead of this fragment's handler.
                backCallback.isEnabled = false
                closeScreen()
                listener?.onResult(result)
            }
            .launchIn(lifecycleScope)
    }

    override fun onDestroy() {
        super.onDestroy()
        // A missing activity counts as a configuration change, so in that case the registry and
        // listener are left untouched.
        val isConfigurationChange = activity?.isChangingConfigurations ?: true
        if (!isConfigurationChange) {
            viewModel.log.d("onDestroyCallback")
            AuthUiRegistry.clear()
            listener?.onDestroy()
            listener = null
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        activity?.onBackPressedDispatcher
            ?.addCallback(viewLifecycleOwner, backCallback)

        return ComposeView(requireActivity()).apply {
            // Composition is disposed with the fragment's view tree lifecycle rather than the
            // fragment's own lifecycle.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                AppTheme(isSystemInDarkTheme()) {
                    RalnoLin()
                }
            }
        }
    }

//------------------------------ compose --------------------------------------------------------------------------

    @SuppressLint("SetJavaScriptEnabled")
    @Composable
    fun RalnoLin() {
        val isLoading by viewModel.isLoading.collectAsState()

        // Wrapped in remember so the same lambda instances are passed to WebViewCommon across
        // recompositions.
        val onCancel = remember { { trackCancelClick() } }
        val onRetry = remember { { trackRetryClick() } }
        val onClose = remember { { trackCloseClick() } }

        LaunchedEffect(Unit) {
            // Null URLs are skipped. Each URL is loaded into the WebView that
            // getCurrentWebViewFromParent returns for the captured view, and is dropped if no view
            // has been captured yet.
            viewModel.urlEvents.filterNotNull().collect { url ->
                val webView = webView?.getCurrentWebViewFromParent() ?: return@collect
                webView.loadUrl(url)
            }
        }

        Scaffold(modifier = Modifier.fillMaxSize()) {
            // Inside onWebViewConfig the receiver is the new WebView: JavaScript and DOM storage
            // are enabled and password saving is off. The view is stored before emitStartUrl is
            // called, so the URL event that follows can find it.
            WebViewCommon(
                modifier = Modifier.fillMaxSize().consumeWindowInsets(it),
                webViewClient = viewModel.webViewClient,
                onWebViewConfig = {
                    settings.javaScriptEnabled = true
                    settings.savePassword = false
                    settings.domStorageEnabled = true

                    this@EsiaWebviewFragment.webView = this
                    this@EsiaWebviewFragment.viewModel.emitStartUrl()
                },
                loadingOverlay = {
                    if (isLoading) {
                        LoadingIndicator()
                    }
                },
                onWebViewBound = { view ->
                    if (view is WebView) {
                        webView = view
                    }
                },
                onCancel = onCancel,
                onRetry = onRetry,
                onClose = onClose
            )

            // Its click runs the same back logic as the system back press.
            h(
                onClick = { handleBackPress() },
                modifier = Modifier
                    .D()
                    .r(8.dp),
                content = { Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null) }
            )
        }
    }

//------------------------------ other logic --------------------------------------------------------------------------

    fun handleBackPress() {
        // For example, after following two links, two back presses step the page back twice, and
        // the third press finds no history and cancels.
        if (webView?.canGoBack() == true) {
            webView?.goBack()
            return
        }

        // Disabled before closeScreen so the back press it issues reaches the activity instead of
        // running this handler again.
        backCallback.isEnabled = false

        // The cancel event is sent only when the from_screen_key argument exists and
        // ConfigHolder.config is non-null; otherwise the screen closes without tracking.
        arguments?.getString("from_screen_key")?.let { screenKey ->
            ConfigHolder.config
                ?.track(CredAnalyticsEvent.EsiaAuthCancelEvent(screenKey))
        }

        closeScreen()
    }

    private fun createViewModel(): ViewModelProvider.Factory =
        EsiaViewModel.factory(
            url = arguments?.getString("REDIRECT_URL"),
            analytics = ConfigHolder.config,
            log = Log.getLog("EsiaWebviewFragment")
        )

    private fun trackCancelClick() {
        viewModel.analytics?.track(CredAnalyticsEvent.EsiaWebViewInitErrorEvent)
    }

    private fun trackRetryClick() {
        viewModel.analytics?.track(CredAnalyticsEvent.EsiaWebViewConfirmUpdateEvent)
    }

    /**
     * Unlike the cancel and retry handlers, this one also runs the back logic, so it may only step
     * the WebView back instead of closing the screen.
     */
    private fun trackCloseClick() {
        viewModel.analytics?.track(CredAnalyticsEvent.EsiaWebViewCancelUpdateEvent)
        handleBackPress()
    }

}
