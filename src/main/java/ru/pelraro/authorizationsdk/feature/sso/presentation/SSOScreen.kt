/*
 * Shows the sign-in page in a WebView under a top bar, and connects back navigation and reload
 * requests to that WebView. A holder created once per composition keeps the WebView: the configure
 * and update callbacks fill it, and the back handler and reload collector read it. Back first
 * steps through the WebView's own history and calls onBackClick only when there is none left. The
 * progress bar is shown only while isLoading is true.
 */
package ru.pelraro.authorizationsdk.feature.sso.presentation

import android.content.Context
import android.webkit.WebView
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.cloud.screen.ScreenListener
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.filterNotNull
import resources.AppIds
import resources.StringIds
import ru.pelraro.authorizationsdk.feature.common.webview.AuthRedirectWebViewClient
import ru.pelraro.authorizationsdk.feature.common.webview.LoadingStateProvider
import ru.pelraro.authorizationsdk.ui.kit.progressbar.AuthFlowProgressBar
import strings.stringResource
import app.ui.theme.LocalAppColors
import theme.progressBarColor
import toolbar.SmallTopAppBar
import toolbar.ToolbarConfig
import app.webview.WebViewCommon

@Composable
internal fun SSOScreen(
    analytics: ScreenListener,
    url: String,
    isLoading: Boolean,
    webViewClient: AuthRedirectWebViewClient,
    isNeedLoadPageAgain: LoadingStateProvider,
    onBackClick: () -> Unit,
    onWebViewReady: (Context) -> (Unit),
) {
    // Created once with remember, so these lambdas stay the same across recompositions and keep
    // the analytics passed in the first composition.
    val onRefresh = remember { { analytics.onRefresh() } }
    val onTap = remember { { analytics.onTap() } }
    // Reports the start event and leaves the screen
    val onStart = remember {
        {
            analytics.onStart()
            onBackClick()
        }
    }
    // A plain holder, not Compose state, so assigning the WebView causes no recomposition; while
    // it is still null, back goes straight to onBackClick and reloads are skipped.
    val webViewRef = remember { Ref.ObjectRef<WebView?>() }

    BackHandler {
        if (webViewRef.element?.canGoBack() == true) {
            webViewRef.element?.goBack()
        } else {
            onBackClick()
        }
    }

    // Keyed on Unit, so collection starts once and runs while the screen stays composed; null
    // values are dropped, and the url captured at launch is the one reloaded.
    LaunchedEffect(Unit) {
        isNeedLoadPageAgain.reloadFlow().filterNotNull().collect(LoadUrlCollector(webViewRef, url))
    }
    val title = stringResource(StringIds.ssoTitle)
    val iconColor = LocalAppColors.current.contentPrimary
    val titleColor = LocalAppColors.current.contentPrimary
    val background = LocalAppColors.current.background
    val toolbarConfig =
        ToolbarConfig(AppIds.toolbarIcon, titleColor, iconColor, background)

    SmallTopAppBar(
        title = title,
        config = toolbarConfig,
        onBackClick = { onBackClick() },
    ) {
        // Configure stores the WebView before calling onWebViewReady; initial scale 1 with wide
        // viewport and overview mode fits the page to the screen width.
        WebViewCommon(
            modifier = Modifier
                .padding(top = it.calculateTopPadding())
                .consumeWindowInsets(it),
            webViewClient = webViewClient,
            configure = {
                settings.javaScriptEnabled = true
                settings.savePassword = false
                settings.textZoom = 100
                settings.setSupportZoom(false)
                this.setInitialScale(1)
                settings.useWideViewPort = true
                settings.loadWithOverviewMode = true
                webViewRef.element = this
                onWebViewReady(context)
            },
            loadingPlaceholder = {
                if (isLoading) {
                    AuthFlowProgressBar(
                        progressColor = progressBarColor(),
                        barHeight = 5000L
                    )
                }
            },
            update = {
                if (it is WebView) {
                    // Keeps the holder pointing at the current view; a view that is not a WebView
                    // leaves it unchanged.
                    webViewRef.element = it
                }
            },
            onAnalyticsRefresh = onRefresh,
            onAnalyticsStart = onStart,
            onAnalyticsTap = onTap,
        )
    }
}
