/*
 * Shows a top app bar with a localized title and a close icon above a WebView that loads the given
 * url with JavaScript and DOM storage enabled, plus a progress bar while isLoading is true. The
 * WebView instance is stored in one shared ref, filled by both configureWebView and onView, so the
 * back handler can walk page history before closing. WebViewCommon's analytics callbacks forward
 * to the listener, and the done callback also closes the screen.
 */
package ru.pelraro.authorizationsdk.feature.onetimecode

import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import ids.AppIds
import ids.StringIds
import kotlin.jvm.internal.Ref
import app.listeners.ResourceListener
import androidx.compose.ui.res.stringResource
import ru.pelraro.authorizationsdk.ui.kit.progressbar.AuthFlowProgressBar
import app.ui.theme.LocalAppColors
import app.ui.theme.accentColor
import toolbar.SmallTopAppBar
import toolbar.ToolbarConfig
import app.webview.WebViewCommon

/** Экран с вебвью разовых кодов. */
@Composable
internal fun OneTimeCodeScreen(
    isLoading: State<Boolean>,
    url: String,
    webViewClient: WebViewClient,
    onClose: () -> Unit,
    analytics: ResourceListener
) {
    // Holds null until WebViewCommon creates or hands over the view; in that window a back press
    // goes straight to onClose.
    val webViewRef: Ref.ObjectRef<WebView> = Ref.ObjectRef()
    // Back steps through web history first and calls onClose only when the page has nowhere to go
    // back to.
    BackHandler {
        if (webViewRef.element?.canGoBack() == true) {
            webViewRef.element?.goBack()
        } else onClose()
    }

    val toolbarTitle = stringResource(StringIds.oneTimeCodeTitle)

    SmallTopAppBar(
        title = toolbarTitle,
        toolbarConfig = ToolbarConfig(
            icon = AppIds.toolbarIcon,
            titleColor = LocalAppColors.current.contentColor,
            iconColorTint = LocalAppColors.current.contentColor,
            bgColor = LocalAppColors.current.backgroundColor
        ),
        onClose = { onClose() }
    ) { paddings ->

        val modifier = Modifier
            .padding(top = paddings.calculateTopPadding())
            .consumeWindowInsets(paddings)

        // Inside configureWebView the ref is set before loadUrl, so back handling already sees the
        // view when the first page starts.
        WebViewCommon(
            modifier = modifier,
            client = webViewClient,
            configureWebView = {
                settings.apply {
                    javaScriptEnabled = true
                    // Stops the WebView from offering to store passwords typed into the page.
                    savePassword = false
                    domStorageEnabled = true
                }
                webViewRef.element = this
                loadUrl(url)
            },
            progressBar = { progressBarModifier ->
                if (isLoading.value) {
                    // Shown only while isLoading is true, with a 5000 ms timeout.
                    AuthFlowProgressBar(
                        progressColor = accentColor, timeoutMillis = 5000
                    )
                }
            },
            onView = { view -> if (view is WebView) webViewRef.element = view },
            analyticsCheck = { analytics.onSyncStarted() },
            analyticsDone = {
                analytics.onCleared()
                onClose()
            },
            analyticsDismiss = { analytics.onSyncStarted() }
        )
    }
}
