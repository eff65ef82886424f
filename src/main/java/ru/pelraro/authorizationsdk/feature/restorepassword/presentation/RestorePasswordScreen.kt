/*
 * Shows the password-restore web page under a themed top app bar. It keeps a reference to the
 * hosted WebView once the page first loads or its saved state is restored. It loads each URL
 * emitted by the string state source into that WebView and forwards toolbar, system and in-page
 * back presses to onBackClick. It also clears the WebView when the screen leaves composition.
 */
package ru.pelraro.authorizationsdk.feature.restorepassword.presentation

import android.view.ViewGroup
import android.webkit.WebView
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.core.view.children
import app.state3.StringStateSource
import app.ui.theme.ThemeLocals
import app.webauth.WebViewFactory2
import auth.callbacks3.AuthCallbacks
import kotlinx.coroutines.flow.filterNotNull
import pn.AppIds
import pn.StringIds
import ru.pelraro.android_utils.extension.clear
import ru.pelraro.android_utils.extension.getCurrentWebViewFromParent
import ru.pelraro.authorizationsdk.ui.kit.progressbar.AuthFlowProgressBar
import ru.pelraro.util.log.InternalLogger
import toolbar.SmallTopAppBar
import toolbar.ToolbarConfig
import unlimitedUploadAfterPayDialog.StringResources

/**
 * Stateless apart from the remembered WebView reference: loading state, page URLs and navigation
 * all come in through parameters and go out through callbacks.
 */
@Composable
internal fun RestorePasswordScreen(
    showBackIcon: Boolean,
    analytics: AuthCallbacks,
    log: InternalLogger,
    isLoading: State<Boolean>,
    webViewProvider: WebViewFactory2,
    loadPageDelegate: StringStateSource,
    onBackClick: (WebView?) -> Unit,
    onWebViewReady: () -> Unit,
) {
    // Stays null until onFirstLoadingFinish or onWebViewStateInit assigns it, so callbacks that
    // fire earlier pass null or do nothing. Because it is state read through a delegate, the
    // remembered lambdas read the current WebView when they run, not the one present when they
    // were created.
    var webView: WebView? by remember { mutableStateOf<WebView?>(null) }

    val onEmailClick: () -> Unit = remember { { analytics.onCancel() } }
    val onPhoneClick: () -> Unit = remember { { analytics.onError() } }
    // Reports the back event to analytics before forwarding, unlike BackHandler and the toolbar,
    // which forward without reporting.
    val onWebViewBackClick: () -> Unit = remember {
        {
            analytics.onBack()
            onBackClick.invoke(webView?.getCurrentWebViewFromParent())
        }
    }

    BackHandler {
        onBackClick(webView?.getCurrentWebViewFromParent())
    }

    // Keyed on Unit, so one collector runs for the screen's lifetime. Null values are skipped, and
    // a URL that arrives while webView is still null is not loaded.
    LaunchedEffect(Unit) {
        loadPageDelegate.toFlow().filterNotNull().collect { url ->
            webView?.getCurrentWebViewFromParent()?.loadUrl(url)
        }
    }

    // Runs only on leaving composition, so the WebView is cleared exactly once, after its last use
    // here.
    DisposableEffect(Unit) {
        onDispose {
            webView?.clear()
        }
    }

    SmallTopAppBar(
        title = StringResources.stringResource(StringIds.restorePasswordTitle),
        toolbarConfig = ToolbarConfig(
            backIcon = AppIds.icBack,
            titleColor = ThemeLocals.localColors.current.textPrimary,
            iconColor = ThemeLocals.localColors.current.textPrimary,
            containerColor = ThemeLocals.localColors.current.background
        ),
        showBackIcon = showBackIcon,
        onBackClick = {
            onBackClick.invoke(webView.getCurrentWebViewFromParent())
        },
        content = { paddingValues ->
            RestorePasswordWebView(
                modifier = Modifier
                    .padding(top = paddingValues.calculateTopPadding())
                    .consumeWindowInsets(paddingValues)
                    .imePadding(),
                webViewProvider = webViewProvider,
                onFirstLoadingFinish = {
                    webView = this
                    onWebViewReady.invoke()
                },
                loadOverlay = {
                    if (isLoading.value) {
                        // Drawn over the page only while isLoading is true, and removed as soon as
                        // it turns false.
                        AuthFlowProgressBar(durationMillis = 5000L)
                    }
                },
                onWebViewStateInit = { container ->
                    // The restored state container holds the WebView as one of its children
                    (container as? ViewGroup)?.let { group ->
                        webView = group.children.firstOrNull { it is WebView } as? WebView
                    }
                },
                onEmailClick = onEmailClick,
                onBackClick = onWebViewBackClick,
                onPhoneClick = onPhoneClick,
                log = log,
            )
        }
    )
}
