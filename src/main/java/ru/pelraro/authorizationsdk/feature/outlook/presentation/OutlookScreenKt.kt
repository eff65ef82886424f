/*
 * Shows an Outlook sign-in screen as a toolbar over a web view, with progress, visibility and back
 * handling driven by the caller's parameters. The WebView instance is held in one shared Ref,
 * which is written by the web view factory and by `update` and read by the back handler and by
 * `UrlCollector`. `UrlCollector` loads each non-null URL from `loadPageDelegate` into that view.
 * The analytics callbacks are remembered once and handed to `WebViewCommon`.
 */
package ru.pelraro.authorizationsdk.feature.outlook.presentation

import analytics.Analytics2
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
import androidx.compose.ui.res.stringResource
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.filterNotNull
import resources.AppIds
import resources.StringIds
import ru.pelraro.authorizationsdk.ui.kit.progressbar.AuthFlowProgressBar
import app.state3.StringStateSource
import app.ui.theme.ThemeLocals
import theme.authFlowProgressBarStyle
import toolbar.SmallToolbar
import toolbar.ToolbarConfig
import webview.RedirectWebViewClient as WebViewClient2
import app.webview.WebViewCommon

@Composable
fun OutlookScreen(
    analytics: Analytics2,
    showProgress: Boolean,
    webViewVisible: Boolean,
    webViewClient: WebViewClient2,
    onBackClick: () -> Unit,
    onWebViewReady: (Context) -> Unit,
    loadPageDelegate: StringStateSource,
) {
    val reportBack = remember {
        {
            analytics.trackBack()
        }
    }
    val reportRetry = remember {
        {
            analytics.trackRetry()
        }
    }
    val reportClose = remember {
        {
            analytics.trackClose()
            // Analytics is tracked before the screen is left.
            onBackClick()
        }
    }

    // Remembered so that the same box survives recomposition, which lets the collector started
    // once keep seeing the latest WebView.
    val webViewRef = remember { Ref.ObjectRef<WebView>() }
    // Navigates back inside the web view before leaving the screen.
    BackHandler {
        // This is true only when a view exists and has history, so a null ref goes straight to
        // `onBackClick`.
        if (webViewRef.element?.canGoBack() == true) {
            webViewRef.element?.goBack()
        } else {
            onBackClick()
        }
    }
    // The `Unit` key starts collection once, and it is cancelled when the screen leaves
    // composition.
    LaunchedEffect(Unit) {
        // A URL emitted before the ref is set is dropped, because `UrlCollector` finds no view to
        // load it into.
        loadPageDelegate.textState().filterNotNull().collect(
            UrlCollector(webViewRef)
        )
    }

    SmallToolbar(
        title = stringResource(StringIds.outlookTitle),
        config = ToolbarConfig(
            navigationIcon = AppIds.navigationIcon,
            titleColor = ThemeLocals.current.textPrimary(),
            actionIconColor = ThemeLocals.current.textPrimary(),
            containerBgColor = ThemeLocals.current.backgroundPrimary(),
        ),
        onNavigationIconClick = remember(onBackClick) {
            // Keyed on `onBackClick`, so the toolbar icon calls the current callback directly,
            // without tracking analytics.
            onBackClick
        }
    ) { padding ->

        WebViewCommon(
            modifier = Modifier
                .padding(top = padding.calculateTopPadding())
                .consumeWindowInsets(padding)
                .imePadding(),
            webViewClient = webViewClient,
            webView = {
                settings.javaScriptEnabled = true
                settings.setSavePassword(false)
                webViewRef.element = this
                onWebViewReady(context)
            },
            progressContent = @Composable { modifier ->
                if (showProgress) {
                    AuthFlowProgressBar(
                        authFlowProgressBarStyle(),
                        delayMillis = 5000L
                    )
                }
            },
            update = { webView ->
                if (webView is android.webkit.WebView) {
                    // `GONE` removes the view from layout, but the ref is still updated, so back
                    // navigation keeps working while the view is hidden.
                    webView.visibility = if (webViewVisible) View.VISIBLE else View.GONE
                    webViewRef.element = webView
                }
            },
            reportBack = reportBack,
            reportClose = reportClose,
            reportRetry = reportRetry,
        )
    }
}
