/*
 * Shows an archive viewer as a full-screen WebView with toast messages over it, both fed from the
 * same ViewerUiState flow. createWebView builds the view and writes it into a shared MutableState.
 * Setting that state restarts two effects keyed on it. One sets up the view's client, JavaScript
 * bridge and download handling, then sends the home and public base URLs. The other passes the
 * flow to WebViewerEffectCollector, which navigates that view.
 */
package ru.pelraro.cloud.ui.viewer.archive.details

import android.content.Context
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import app.archive.viewer.ViewerIntent
import app.archive.viewer.ViewerUiState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map
import ru.pelraro.cloud.R
import ru.pelraro.cloud.ui.viewer.shared.webview.WebViewerWebViewClient
import ru.pelraro.cloud.utils.ContextUtils
import team.vk.cloud.core.ui.components.ToastMessages

@Composable
fun ArchiveViewerScreenContent(
    onEventSent: (event: ViewerIntent) -> Unit,
    screenEffects: Flow<ViewerUiState>,
    webViewClient: WebViewerWebViewClient
) {
    WebViewer(webViewClient, screenEffects, onEventSent)
    Toasts(screenEffects)
}

@Composable
fun Toasts(screenEffects: Flow<ViewerUiState>) {
    // The filtered flow is built once inside remember, so each recomposition gives ToastMessages
    // the same flow instead of a new one.
    val toasts by remember {
        val toasts = screenEffects
            .filterIsInstance<ViewerUiState.Toast2>()
            .map { it.toast }

        mutableStateOf(toasts)
    }

    Box {
        ToastMessages(toasts)
    }
}

@Composable
private fun WebViewer(
    webViewClient: WebViewerWebViewClient,
    screenEffects: Flow<ViewerUiState>,
    onEventSent: (event: ViewerIntent) -> Unit
) {
    // Null until the AndroidView factory runs; both effects read this state and are keyed on its
    // value.
    val webView = remember { mutableStateOf<WebView?>(null) }
    val context = LocalContext.current

    AndroidView(factory = { context -> createWebView(webViewClient, webView, context) })
    // When the key is still null only the setup block is skipped; init and the HomeBase event run
    // on every launch of this effect.
    LaunchedEffect(webView.value) {
        webView.value?.let {
            it.webViewClient = webViewClient
            it.settings.javaScriptEnabled = true
            it.settings.domStorageEnabled = true
            val webAppInterface = ArchiveJsInterface(
                onCloseScreen = { context.closeScreen() },
                onDownloadFile = { onEventSent(ViewerIntent.Back) }
            )
            // Scripts in the loaded page reach the interface object under the name CloudApp.
            it.addJavascriptInterface(webAppInterface, "CloudApp")
            it.setDownloadListener { url, _, _, _, _ ->
                onEventSent(ViewerIntent.FileOpen(url))
            }
        }

        val news = webViewClient.init()
        onEventSent(ViewerIntent.HomeBase(news.homeBaseUrl, news.publicBaseUrl))
    }

    LaunchedEffect(webView.value) {
        // Keyed on the view, so collection is cancelled and restarted with a fresh collector
        // whenever the stored view changes.
        screenEffects.collect(WebViewerEffectCollector(context, webView))
    }
}

private fun Context.closeScreen() {
    ContextUtils.getActivity(this)?.finish()
}

private fun createWebView(
    webViewClient: WebViewerWebViewClient,
    webView: MutableState<WebView?>,
    context: Context
): WebView {
    return WebView(context).apply {
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        id = R.id.webView
        setWebViewClient(webViewClient)
    }.also {
        // Writing the view here changes the key of both effects in WebViewer, so they relaunch
        // with a non-null view.
        webView.value = it
    }
}
