/*
 * Renders the Yandex sign-in page as a toolbar over a shared web view container, and captures the
 * WebView instance into local state from its settings and custom-view callbacks. That captured
 * instance handles system back through page history and loads URLs emitted by loadPageDelegate, so
 * neither works until a WebView has been reported. The container's close, retry and back actions
 * are wrapped to send analytics, while isLoading and isWebViewVisible drive the progress indicator
 * and the view's visibility.
 */
package ru.pelraro.authorizationsdk.feature.yandex.presentation

import analytics.YandexAnalytics
import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.webkit.WebView
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import kotlinx.coroutines.flow.filterNotNull
import app.state3.StringStateSource
import resources.AppIds
import resources.StringIds
import ru.pelraro.android_utils.extension.getCurrentWebViewFromParent
import ru.pelraro.authorizationsdk.ui.kit.progressbar.AuthFlowProgressBar
import strings.StringResources
import theme.AppThemeDefaults
import app.ui.theme.ThemeLocals
import toolbar.SmallTopAppBar
import toolbar.ToolbarConfig
import webview.RedirectWebViewClient as WebViewClient2
import app.webview.WebViewCommon

@SuppressLint("SetJavaScriptEnabled")
@Composable
fun YandexScreen(
    analytics: YandexAnalytics,
    isWebViewVisible: Boolean,
    isLoading: Boolean,
    webViewClient: WebViewClient2,
    onBackClick: () -> Unit,
    onWebViewReady: (Context) -> Unit,
    loadPageDelegate: StringStateSource
) {
    // Current WebView; set again by the WebView callbacks below
    var webView by remember { mutableStateOf<WebView?>(null) }
    // Remembered without keys, so this lambda keeps the analytics instance from the first
    // composition; it only tracks the click.
    val onCloseClickInternal = remember {
        {
            analytics.trackCloseClick()
        }
    }

    val onRetryClickInternal = remember {
        {
            analytics.trackRetryClick()
        }
    }

    // Unlike the system back handler below, this path tracks analytics before calling onBackClick.
    val onBackPress = remember {
        {
            analytics.trackBackClick()
            onBackClick()
        }
    }

    // System back first walks the WebView's history; only when there is none, or no WebView yet
    // (null is not true), does it leave the screen, and it sends no analytics event.
    BackHandler(
        onBack = {
            if (webView?.canGoBack() == true) {
                webView?.goBack()
            } else {
                onBackClick()
            }
        }
    )

    // Keyed on Unit, so one collector lives for the whole composition; null URLs are skipped, and
    // a URL emitted before a WebView is captured is lost through the safe calls.
    LaunchedEffect(Unit) {
        loadPageDelegate.textState()
            .filterNotNull()
            .collect { url -> webView?.getCurrentWebViewFromParent()?.loadUrl(url) }
    }

    val title = StringResources.string(StringIds.yandexTitle)
    val toolbarConfig = ToolbarConfig(
        navigationIcon = AppIds.backIcon,
        titleColor = ThemeLocals.colors().current.contentPrimary(),
        iconTint = ThemeLocals.colors().current.contentPrimary(),
        backgroundColor = ThemeLocals.colors().current.backgroundPrimary(),
    )

    SmallTopAppBar(
        title = title,
        toolbarConfig = toolbarConfig,
        onBackClick = { onBackClick.invoke() }
    ) { paddingValues ->
        WebViewCommon(
            modifier = Modifier
                .padding(top = paddingValues.calculateTopPadding())
                .consumeWindowInsets(paddingValues)
                .imePadding(),
            webViewClient = webViewClient,
            onSettings = {
                settings.apply {
                    // JavaScript is switched on here, which is what the SetJavaScriptEnabled
                    // suppression covers.
                    javaScriptEnabled = true
                    savePassword = false
                }
                webView = this
                onWebViewReady.invoke(context)
            },
            onIndicator = {
                if (isLoading) {
                    // Composed only while isLoading is true, with a duration of 5000 ms.
                    AuthFlowProgressBar(
                        AppThemeDefaults.progressBarModifier(),
                        durationMillis = 5000L,
                    )
                }
            },
            onCustomView = { view ->
                if (view is WebView) {
                    // The view is hidden with GONE rather than dropped, so it stays captured for
                    // back navigation and URL loads.
                    view.visibility = if (isWebViewVisible) View.VISIBLE else View.GONE
                    webView = view
                }
            },
            onClose = onCloseClickInternal,
            onBack = onBackPress,
            onRetry = onRetryClickInternal,
        )
    }
}
