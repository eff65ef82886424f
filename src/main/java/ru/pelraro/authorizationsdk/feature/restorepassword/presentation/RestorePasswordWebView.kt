/*
 * Hosts a WebView for password restore inside Compose and falls back to an update dialog when no
 * WebView can be created. The AndroidView factory asks the provider for a WebView. On success it
 * wraps it in a FrameLayout, attaches a logging chrome client and runs the caller's post-init. On
 * failure it flips a remembered flag, which makes the next composition show the fallback instead
 * of the content.
 */
package ru.pelraro.authorizationsdk.feature.restorepassword.presentation

import android.content.Context
import android.view.View
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.viewinterop.AndroidView
import app.webauth.LoggingWebChromeClient
import app.webauth.WebViewFactory2
import app.webview.WebViewUpdateDialog
import ru.pelraro.util.log.InternalLogger

@Composable
public fun RestorePasswordWebView(
    modifier: Modifier = Modifier,
    webViewProvider: WebViewFactory2,
    webViewPostInit: (WebView) -> Unit,
    content: @Composable (Modifier) -> Unit,
    onUpdate: (View) -> Unit,
    onWebViewInitFailed: () -> Unit = {
    },
    onFallbackSecondAction: () -> Unit = {
    },
    onFallbackFirstAction: () -> Unit = {
    },
    logger: InternalLogger,
) {
    // The flag starts as true, so the content is shown until the factory reports a failure.
    // remember keeps it across recompositions.
    val isViewsReady = remember {
            mutableStateOf(
                value = true,
            )
        }
    // The update callback gets whatever root the factory returned: the FrameLayout on success, or
    // the empty placeholder View on failure.
    AndroidView(
        factory = { context:Context ->
                val layout =
                    FrameLayout(
                        context,
                    )
                val webView =
                    webViewProvider.create(
                        context,
                    )
                if (webView == null) {
                    // This state write triggers a recomposition, which then takes the fallback
                    // branch below.
                    isViewsReady.value =
                        false
                    logger.e(
                        "WebView init failed",
                    )
                    // A bare View keeps AndroidView supplied with a root. The chrome client and
                    // the post-init are skipped in this case.
                    return@AndroidView View(
                        context,
                    )
                }
                (isViewsReady).value =
                    true
                val layoutParams =
                    FrameLayout.LayoutParams(
                        -1,
                        -1,
                    )
                webView.webChromeClient =
                    LoggingWebChromeClient(
                        logger,
                        webView,
                        layoutParams,
                        {
                            // Gives the chrome client a way to get another WebView from the same
                            // provider and context. That result may be null, as at the top. The
                            // layout params it receives are -1 by -1, which is MATCH_PARENT in
                            // both directions.
                            webViewProvider.create(
                                context,
                            )
                        },
                        {
                            // Gives the client the FrameLayout that hosts the WebView.
                            layout
                        },
                    )
                webViewPostInit.invoke(
                    webView,
                )
                layout.addView(
                    webView,
                    layoutParams,
                )
                layout
            },
        modifier = modifier.testTag(
                tag = "WebViewNode:TAG",
            ).fillMaxSize().clipToBounds(),
        update = onUpdate,
    )
    // The content gets the caller's modifier without the test tag, size and clipping added for the
    // AndroidView.
    if (isViewsReady.value) content.invoke(modifier) else {
        // The WebView could not be created: report it and show the fallback UI instead.
        onWebViewInitFailed.invoke()
        // The dialog receives the first fallback action before the second one.
        WebViewUpdateDialog(
            modifier,
            onFallbackFirstAction,
            onFallbackSecondAction,
        )
    }
}
