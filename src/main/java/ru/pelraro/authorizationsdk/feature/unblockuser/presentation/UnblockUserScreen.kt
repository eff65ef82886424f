/*
 * Shows the page at the given url in a WebView inside a small top app bar, with the WebView itself
 * provided by WebViewCommon. The WebView reference is set by the creation and close-page callbacks
 * and read by the back handler, which walks the page history before calling onClose. The caller's
 * loading state controls a progress bar. Retry, success and failure outcomes are forwarded to
 * analytics, and success also closes the screen.
 */
package ru.pelraro.authorizationsdk.feature.unblockuser.presentation

import android.annotation.SuppressLint
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import app.callback3.UiCallback
import res.AppIds
import res.StringIds
import resources.StringResources
import ru.pelraro.authorizationsdk.ui.kit.progressbar.AuthFlowProgressBar
import theme.ProgressBarDefaults
import app.ui.theme.ThemeLocals
import toolbar.SmallTopAppBar
import toolbar.ToolbarConfig
import app.webview.WebViewCommon

/**
 * The lint check is suppressed because JavaScript is switched on when the WebView is created.
 */
@SuppressLint("SetJavaScriptEnabled")
@Composable
internal fun UnblockUserScreen(
    url: String,
    webViewClient: WebViewClient,
    analytics: UiCallback,
    isLoading: State<Boolean>,
    onClose: () -> Unit,
) {
    // Each outcome lambda below calls one analytics method: retry calls onReset, success calls
    // onRetry and failure calls onShown.
    val trackReset = { analytics.onReset() }
    val trackShown = { analytics.onShown() }
    val trackRetry = { analytics.onRetry() }
    // Remembered across recompositions and assigned by the WebView callbacks; until then back
    // closes the screen directly.
    var webView: WebView? by remember { mutableStateOf(null) }

    // Back navigates inside the page history first, then closes the screen.
    BackHandler {
        webView?.apply {
            if (canGoBack()) {
                webView?.goBack()
                // Returning from the handler here skips onClose, so one back press moves back one
                // page.
                return@BackHandler
            }
        }
        onClose()
    }

    // The toolbar close action calls onClose directly and ignores the page history.
    SmallTopAppBar(
        title = StringResources.stringResource(StringIds.unblockUserTitle),
        toolbarConfig = ToolbarConfig(
            AppIds.closeIcon,
            ThemeLocals.colors.current.contentPrimary,
            ThemeLocals.colors.current.contentPrimary,
            ThemeLocals.colors.current.backgroundPrimary,
        ),
        onBackClick = { onClose() }
    ) { paddings ->
        WebViewCommon(
            modifier = Modifier
                .padding(top = paddings.calculateTopPadding())
                .consumeWindowInsets(paddings),
            webViewClient = webViewClient,
            onWebViewCreated = {
                settings.apply {
                    // These settings are applied before loadUrl, so the first page load already
                    // has scripts and DOM storage enabled.
                    javaScriptEnabled = true
                    domStorageEnabled = true
                }
                webView = this
                loadUrl(url)
            },
            onLoading = {
                if (isLoading.value) {
                    // The bar is composed only while isLoading is true, and reading the value here
                    // makes it disappear when the state turns false.
                    AuthFlowProgressBar(ProgressBarDefaults.primary(), durationMillis = 5000L)
                }
            },
            onClosePage = { view ->
                if (view is WebView) {
                    // A non-WebView view is ignored and the stored reference stays as it was.
                    webView = view
                }
            },
            onRetry = trackReset,
            onSuccess = {
                trackRetry()
                onClose()
            },
            onFailure = trackShown
        )
    }
}
