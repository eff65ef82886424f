/*
 * Supplies WebView instances as custom views and keeps each one in step with its URL and
 * message-callback props. createView builds the view once, and a plain WebView with JavaScript
 * enabled is the fallback when no factory view is available. updateView then compares the props
 * with a per-view WebViewState, so a page reloads and the JavaScript bridge is swapped only when a
 * prop actually changes. releaseView drops that state and removes the bridge.
 */
package ru.pelraro.synolio.runtime.evsanix.custom.builtin

import android.annotation.SuppressLint
import android.net.Uri
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebView
import java.util.WeakHashMap
import ru.pelraro.synolio.runtime.evsanix.CustomViewCreateParams
import ru.pelraro.synolio.runtime.evsanix.CustomViewProvider
import ru.pelraro.synolio.runtime.evsanix.CustomViewReleaseHandler
import ru.pelraro.synolio.runtime.evsanix.CustomViewReleaseParams
import ru.pelraro.synolio.runtime.evsanix.CustomViewUpdateParams
import ru.pelraro.synolio.runtime.ui.CustomViewFactories
import ru.pelraro.synolio.runtime.ui.SessionActionHandler
import ru.pelraro.synolio.runtime.ui.WebViewFactory
import ru.pelraro.synolio.spec.BuiltInCustomViews

internal class WebViewProvider(
    private val factories: () -> CustomViewFactories,
    private val sessionActionHandler: SessionActionHandler,
) : CustomViewProvider, CustomViewReleaseHandler {

    /**
     * Per-view record of the last URL and callback bound; weak keys let a discarded view's state
     * be collected even if releaseView never runs for it.
     */
    private val states = WeakHashMap<View, WebViewState>()

    @SuppressLint("SetJavaScriptEnabled")
    override fun createView(params: CustomViewCreateParams): View {
        val webViewFactory = factories().webView
        val factoryParams = params.props.stringMap(BuiltInCustomViews.WebView.FACTORY_PARAMS)

        // A factory that is absent or returns null falls back to a default WebView; the client is
        // set in both cases, from the factory when present, otherwise the built-in
        // WebViewFactory.WebViewClient.
        return (webViewFactory?.createWebView(params.context, factoryParams)
            ?: WebView(params.context).apply {
                settings.javaScriptEnabled = true
            })
            .apply {
                webViewClient = webViewFactory?.createWebViewClient(factoryParams)
                    ?: WebViewFactory.WebViewClient()
            }
    }

    override fun updateView(view: View, params: CustomViewUpdateParams) {
        if (view !is WebView) return

        // State is created lazily on the first update, so a view that is never updated holds no
        // entry.
        val state = states.getOrPut(view) { WebViewState() }
        view.bindUrl(state, params.props.string(BuiltInCustomViews.WebView.URL))
        view.bindMessageEventCallback(
            state,
            params.props.string(BuiltInCustomViews.WebView.MESSAGE_EVENT_CALLBACK),
        )
    }

    override fun releaseView(view: View, params: CustomViewReleaseParams) {
        states.remove(view)
        (view as? WebView)?.removeJavascriptInterface(JS_INTERFACE_NAME)
    }

    @SuppressLint("JavascriptInterface")
    private fun WebView.bindMessageEventCallback(state: WebViewState, callback: String?) {
        // An unchanged callback, including null on both sides, leaves the current bridge in place.
        if (state.messageEventCallback == callback) return

        // The old bridge is removed before any new one is added, so the page can never reach a
        // stale callback URI; a null callback stops here and leaves no bridge.
        removeJavascriptInterface(JS_INTERFACE_NAME)
        state.messageEventCallback = callback

        if (callback == null) return

        val actionUri = Uri.parse(callback) ?: return
        addJavascriptInterface(
            JsiObject { json ->
                sessionActionHandler.handleAction(actionUri.buildUpon().appendQueryParameter("data", json).build())
            },
            JS_INTERFACE_NAME,
        )
    }

    private fun WebView.bindUrl(state: WebViewState, url: String?) {
        // A null URL keeps whatever page is showing and an equal URL is not reloaded; state is set
        // before loadUrl so the next update compares against it.
        if (url == null || state.url == url) return

        state.url = url
        loadUrl(url)
    }

    private class WebViewState {
        var url: String? = null
        var messageEventCallback: String? = null
    }

    /**
     * Page script reaches onMessageReceived as Synolio.onMessageReceived(message), and the WebView
     * invokes it on its own background thread, not the main thread.
     */
    private class JsiObject(private val callback: (String) -> Unit) {
        @JavascriptInterface
        fun onMessageReceived(message: String) {
            callback(message)
        }
    }

    private companion object {
        const val JS_INTERFACE_NAME = "Synolio"
    }
}
