/*
 * Shows a toolbar over a shared web view component, routes the web view's events to analytics
 * callbacks and loads URLs that a string state source emits. The created web view is stored in
 * remembered state, and both system back handling and URL loading read it from there. A URL
 * emitted before that state is set finds no web view and is dropped, not queued.
 */
package ru.pelraro.authorizationsdk.feature.yahoo.presentation

import android.content.Context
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
import authcallbacks.AuthScreenCallbacks
import kotlinx.coroutines.flow.filterNotNull
import resources.AppIds
import resources.StringIds
import ru.pelraro.android_utils.extension.getCurrentWebViewFromParent
import ru.pelraro.authorizationsdk.ui.kit.progressbar.AuthFlowProgressBar
import app.state3.StringStateSource
import text.StringResources
import app.ui.theme.AppColors
import app.ui.theme.ThemeLocals
import toolbar.SmallTopAppBar
import toolbar.ToolbarConfig
import webview.RedirectWebViewClient as WebViewClient2
import app.webview.WebViewCommon

@Composable
fun YahooScreen(
    analytics: AuthScreenCallbacks,
    webViewClient: WebViewClient2,
    isLoading: Boolean,
    onBackClick: () -> Unit,
    onWebViewReady: (Context) -> Unit,
    loadPageDelegate: StringStateSource,
) {
    // The remember calls have no keys, so WebViewCommon gets the same lambda instances on every
    // recomposition.
    val trackOnBackClick = remember { { analytics.trackBackClick() } }
    val trackHideLoading = remember { { analytics.trackHideLoading() } }
    // Requesting an email code is tracked and then leaves the screen through onBackClick.
    val trackOnEmailCodeRequested = remember {
        {
            analytics.trackEmailCodeRequested()
            onBackClick()
        }
    }
    // Remembered, so it survives recomposition; onWebViewCreated or contentContainer assigns it.
    var webView by remember { mutableStateOf<WebView?>(null) }

    // Navigate back inside the web view before leaving the screen
    BackHandler {
        // The run branch runs only when no web view is stored yet, because both branches of let
        // return Unit.
        webView?.let { view ->
            if (view.canGoBack()) view.goBack()
            else onBackClick()
        } ?: run {
            onBackClick()
        }
    }

    // Keyed on Unit, so it starts once and collects for as long as the screen stays composed; null
    // emissions are filtered out.
    LaunchedEffect(Unit) {
        loadPageDelegate.textState().filterNotNull().collect {
            webView?.getCurrentWebViewFromParent()?.loadUrl(it)
        }
    }

    // The toolbar arrow calls onBackClick directly and skips the web view history, unlike system
    // back.
    SmallTopAppBar(
        title = StringResources.stringResource(StringIds.toolbarTitle),
        config = ToolbarConfig(
            appId = AppIds.toolbarIcon,
            titleColor = ThemeLocals.colors.current.contentColor(),
            iconColor = ThemeLocals.colors.current.contentColor(),
            backgroundColor = ThemeLocals.colors.current.backgroundColor(),
        ),
        onBackClick = { onBackClick() },
    ) { padding ->
        WebViewCommon(
            modifier = Modifier
                .padding(top = padding.calculateTopPadding())
                .consumeWindowInsets(padding)
                .imePadding(),
            webViewClient = webViewClient,
            onWebViewCreated = {
                settings.apply {
                    // Scripts are allowed, and the web view does not save passwords.
                    javaScriptEnabled = true
                    savePassword = false
                }

                // kept for back navigation and for loading pages requested by the delegate
                webView = this

                onWebViewReady(context)
            },
            progressContent = {
                if (isLoading) {
                    // Shown only while isLoading is true, with a duration of 5000 ms, which is 5
                    // seconds.
                    AuthFlowProgressBar(AppColors.accentColor, durationMillis = 5000L)
                }
            },
            contentContainer = {
                (it as? WebView)?.let { view -> webView = view }
            },
            onBackClick = trackOnBackClick,
            onEmailCodeRequested = trackOnEmailCodeRequested,
            hideLoading = trackHideLoading,
        )
    }
}
