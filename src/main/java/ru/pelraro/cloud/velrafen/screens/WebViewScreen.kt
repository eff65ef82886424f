/*
 * Shows a full-screen WebView in Compose with white system bars and dark icons, loading the given
 * URL through SslTrustWebViewClient so the TlsChecker decides on untrusted certificates. One
 * WebView instance is remembered across recompositions, and a back press first walks the page
 * history before calling onBackPressed.
 */
package ru.pelraro.cloud.velrafen.screens

import android.view.ViewGroup
import android.webkit.WebView
import androidx.activity.addCallback
import androidx.activity.compose.BackHandler
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import ru.pelraro.cloud.utils.ssl.TlsChecker

@Composable
fun WebViewScreen(tlsChecker: TlsChecker, url: String, onBackPressed: () -> Unit) {
    val systemUiController = rememberSystemUiController()
    val color = Color.White
    systemUiController.setSystemBarsColor(
        color = color,
        darkIcons = true
    )
    systemUiController.setStatusBarColor(
        color = color,
        darkIcons = true
    )

    val context = LocalContext.current
    // remember keeps one WebView for the life of the composition, so the AndroidView factory and
    // the BackHandler share the same instance and its history.
    val webView = remember { WebView(context) }


    AndroidView(
        modifier = Modifier.fillMaxSize(),
        factory = {
            webView.apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                webViewClient = SslTrustWebViewClient(tlsChecker)
                loadUrl(url)
            }
        },
        update = {
            it.loadUrl(url)
        }
    )

    BackHandler {
        if (webView.canGoBack()) {
            webView.goBack()
        } else {
            // The exit is passed to the caller only when the WebView has no page history left.
            onBackPressed()
        }
    }
}
