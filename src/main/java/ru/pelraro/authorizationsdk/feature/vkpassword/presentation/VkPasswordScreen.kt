/*
 * Shows an authorization page in a WebView below a small top app bar, and sends back navigation
 * through the WebView's own history before leaving the screen. One remembered ObjectRef holds the
 * WebView, and configureWebView and captureWebView fill it once the view exists. The back handler,
 * the toolbar back button and the URL collector all read that ref. URLs that arrive from
 * loadPageDelegate while the ref is still null are skipped rather than queued. A progress bar
 * shows while isLoading is true.
 */
package ru.pelraro.authorizationsdk.feature.vkpassword.presentation

import android.content.Context
import android.view.View
import android.webkit.WebView
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import auth.entercode.view.EnterPhoneCodeView
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.collectLatest
import res.AppIds
import res.StringIds
import resources.localizedString
import ru.pelraro.authorizationsdk.feature.common.webview.WebViewNavigationClient
import ru.pelraro.authorizationsdk.ui.kit.progressbar.AuthFlowProgressBar
import app.state3.StringStateSource
import app.ui.theme.LocalAppColors
import theme.progressBarStyle
import toolbar.SmallTopAppBar
import toolbar.ToolbarConfig
import app.webview.WebViewCommon

/**
 * VK password screen.
 * Displays the WebView under a toolbar, handles back navigation, and shows a progress bar while loading.
 */
@Composable
internal fun VkPasswordScreen(
    analytics: EnterPhoneCodeView,
    isLoading: Boolean,
    webViewClient: WebViewNavigationClient,
    loadPageDelegate: StringStateSource,
    onBackClick: () -> Unit,
    onWebViewReady: (Context) -> Unit
) {
    // These three callbacks are remembered without keys, so they keep the analytics and
    // onBackClick from the first composition even if later compositions pass different ones.
    val onReload = remember { { reloadPage(analytics) } }
    val onHelp = remember { { openHelp(analytics) } }
    val onClose = remember { { onCloseClick(analytics, onBackClick) } }

    // The ObjectRef is remembered, so every back callback shares the same one; it is filled only
    // by configureWebView or captureWebView, and until then it holds
    // null.
    val webViewRef = remember { Ref.ObjectRef<WebView?>() }
    // Keyed on onBackClick so the lambda is rebuilt when the caller passes a new one; webViewRef
    // needs no key because the remembered ref object never changes.
    val onBackPress = remember(onBackClick) { { handleBackPress(webViewRef, onBackClick) } }

    // System back and the toolbar back button both end in the same onBackPress, so they behave the
    // same way.
    BackHandler(onBack = { onCancelClick(onBackPress) })

    // The Unit key starts collection once for as long as the screen stays composed.
    LaunchedEffect(Unit) {
        // collectLatest cancels work on an older URL when a newer one arrives, and filterNotNull
        // drops null states so only real URLs reach loadUrl.
        loadPageDelegate.textState().filterNotNull().collectLatest { url ->
            webViewRef.element?.loadUrl(url)
        }
    }

    SmallTopAppBar(
        title = localizedString(StringIds.screenTitle),
        config = ToolbarConfig(
            colors = AppIds.toolbarColors,
            titleColor = LocalAppColors.current.contentColor,
            actionButtonColor = LocalAppColors.current.contentColor,
            containerColor = LocalAppColors.current.containerColor
        ),
        onBackClick = { onDoneClick(onBackPress) }
    ) { padding ->
        WebViewCommon(
            webClient = webViewClient,
            onReload = onReload,
            onClose = onClose,
            onHelp = onHelp,
            modifier = Modifier
                .padding(top = padding.calculateTopPadding())
                .consumeWindowInsets(padding)
                .imePadding(),
            onWebViewCreated = {
                configureWebView(
                    webViewRef = webViewRef,
                    onWebViewReady = onWebViewReady,
                    webView = this
                )
            },
            topProgressBarField = {
                if (isLoading) {
                    AuthFlowProgressBar(
                        progressBarStyle(),
                        durationMillis = 5000L
                    )
                }
            },
            captureWebView = { view ->
                captureWebView(webViewRef, view)
            }
        )
    }
}

/**
 * Reports the reload to analytics.
 */
private fun reloadPage(analytics: EnterPhoneCodeView) {
    analytics.onScreenClosed()
}

/**
 * Reports the help click to analytics.
 */
private fun openHelp(analytics: EnterPhoneCodeView) {
    analytics.onResendClicked()
}

/**
 * Handles close button press.
 */
private fun onCloseClick(analytics: EnterPhoneCodeView, onBackClick: () -> Unit) {
    // The analytics event is sent before onBackClick leaves the screen.
    analytics.onCodeSubmitted()
    onBackClick()
}

/**
 * Handles back navigation with WebView history support.
 */
private fun handleBackPress(webViewRef: Ref.ObjectRef<WebView?>, onBackClick: () -> Unit) {
    // Example: after two link taps, two back presses step back through them; a third press, with
    // canGoBack false, calls onBackClick. If no WebView is stored yet, onBackClick runs straight
    // away.
    webViewRef.element?.let { webView ->
        if (webView.canGoBack()) {
            webView.goBack()
        } else {
            onBackClick()
        }
    } ?: onBackClick()
}

/**
 * Handles the system back press.
 */
private fun onCancelClick(onBackPress: () -> Unit) {
    onBackPress()
}

/**
 * Handles the toolbar back click.
 */
private fun onDoneClick(onBackPress: () -> Unit) {
    onBackPress()
}

/**
 * Applies the required WebView settings, stores the WebView and passes on its context.
 */
private fun configureWebView(
    webViewRef: Ref.ObjectRef<WebView?>,
    onWebViewReady: (Context) -> Unit,
    webView: WebView
) {
    // JavaScript and DOM storage are turned on and password saving is turned off; textZoom 100
    // with zoom support off keeps text at 100% whatever the system font scale or pinch gestures.
    webView.settings.apply {
        javaScriptEnabled = true
        savePassword = false
        domStorageEnabled = true
        textZoom = 100
        setSupportZoom(false)
    }
    // Initial scale 1 together with the wide viewport and overview mode set below lets the page
    // fit the view's width when it loads.
    webView.setInitialScale(1)
    with(webView.settings) {
        useWideViewPort = true
        loadWithOverviewMode = true
    }
    // The WebView is stored before onWebViewReady runs, so anything that callback triggers can
    // already reach it through the ref.
    webViewRef.element = webView
    onWebViewReady(webView.context)
}

/**
 * Stores the view when it is a WebView.
 */
private fun captureWebView(
    webViewRef: Ref.ObjectRef<WebView?>,
    view: View
) {
    // Views that are not WebViews are ignored, so a WebView stored earlier stays in place.
    if (view is WebView) {
        webViewRef.element = view
    }
}
