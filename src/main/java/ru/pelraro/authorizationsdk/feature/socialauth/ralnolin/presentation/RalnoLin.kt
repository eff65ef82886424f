/*
 * Shows a full-screen web page in a Scaffold and loads each non-null URL that webProvider emits
 * into it. A shared MutableState<WebView?> links the parts: configureWebView and the view callback
 * store the WebView, UrlLoader reads it to load URLs, and handleBackClick reads it to step back
 * through page history. The WebView gets the host's web and chrome clients, with JavaScript and
 * DOM storage on and saved passwords off. A progress bar covers it while showProgress is true.
 */
package ru.pelraro.authorizationsdk.feature.socialauth.ralnolin.presentation

import android.view.View
import android.webkit.WebView
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.D
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.a
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.r
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.h
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.flow.filterNotNull
import app.webview.WebViewCommon
import ui.component.fontbutton.FullScreenProgressBar

@Composable
internal fun RalnoLin(
    showProgress: Boolean,
    onUpdateDialogShow: () -> Unit,
    onUpdateWebViewDialogPositiveButtonClk: () -> Unit,
    onUpdateWebViewDialogNegativeButtonClk: () -> Unit,
    onWebViewReady: () -> Unit,
    onBackClick: () -> Unit,
    webProvider: EsiaWebHost,
) {
    // remember keeps one holder across recompositions, so all readers see the same WebView; it
    // stays null until the view is created.
    val webViewState = remember { mutableStateOf<WebView?>(null) }
    BackHandler { handleBackClick(webViewState, onBackClick) }

    // The Unit key starts collection once when RalnoLin enters composition and cancels it when
    // RalnoLin leaves.
    LaunchedEffect(Unit) {
        webProvider.urlFlow()
            .filterNotNull()
            .collect(UrlLoader(webViewState))
    }

    Scaffold(
        modifier = Modifier.fillMaxSize(),
        content = { paddingValues ->
            WebViewContent(
                webProvider,
                onWebViewReady,
                onUpdateDialogShow,
                onUpdateWebViewDialogNegativeButtonClk,
                onUpdateWebViewDialogPositiveButtonClk,
                onBackClick,
                webViewState,
                showProgress,
                paddingValues,
            )
        },
    )
}

/**
 * Example: if the WebView has visited two pages, back returns to the first. If there is no WebView
 * yet or it has no history, onBackClick runs.
 */
private fun handleBackClick(state: MutableState<WebView?>, onBackClick: () -> Unit) {
    state.value?.takeIf { it.canGoBack() }?.goBack() ?: onBackClick()
}

@Composable
private fun WebViewContent(
    t: EsiaWebHost,
    onWebViewReady: () -> Unit,
    onUpdateDialogShow: () -> Unit,
    onUpdateWebViewDialogNegativeButtonClk: () -> Unit,
    onUpdateWebViewDialogPositiveButtonClk: () -> Unit,
    onBackClick: () -> Unit,
    state: MutableState<WebView?>,
    showProgress: Boolean,
    it: PaddingValues,
) {
    WebViewCommon(
        Modifier
            .fillMaxSize()
            .a(it),
        t.webClient,
        { configureWebView(t, state, onWebViewReady, this) },
        { modifier -> ProgressOverlay(showProgress, modifier) },
        { view: View -> (view as? WebView)?.let { state.value = it } },
        onUpdateDialogShow,
        onUpdateWebViewDialogNegativeButtonClk,
        onUpdateWebViewDialogPositiveButtonClk,
    )

    // кнопка назад
    h(
        { onBackClick() },
        Modifier.D().r(8.dp),
    ) {
        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
    }
}

/**
 * Settings and the chrome client are applied before the WebView is stored and onWebViewReady runs,
 * so anything reacting to readiness finds a configured view in state.
 */
private fun configureWebView(
    t: EsiaWebHost,
    state: MutableState<WebView?>,
    onWebViewReady: () -> Unit,
    it: WebView,
) {
    with(it.settings) {
        javaScriptEnabled = true
        savePassword = false
        domStorageEnabled = true
    }
    it.webChromeClient = t.webChromeClient
    state.value = it
    onWebViewReady()
}

/**
 * When showProgress is false, nothing is drawn.
 */
@Composable
private fun ProgressOverlay(showProgress: Boolean, modifier: Modifier): Unit =
    if (showProgress) FullScreenProgressBar() else Unit
