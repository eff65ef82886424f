/*
 * Hosts the onboarding page in an Android WebView inside Compose. Without the message bridge the
 * composable calls onBack at once. Otherwise it keeps one hidden WebView per context, wraps it in
 * a themed FrameLayout and configures it through setupCleanupOnboarding, which sets JavaScript and
 * storage flags, installs the bridge and the custom client, then loads page.url. The client
 * reveals the view, and release removes the message listener before destroying the WebView.
 */
package team.vk.cloud.cleanup.impl.onboarding

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.webkit.WebViewCompat
import androidx.webkit.WebViewFeature
import app.cleanup.typography.CleanupTheme
import app.cleanup.CleanupOnboardingPage
import app.cleanup.SslCertificateValidator as CleanupWebViewTlsChecker

@Composable
internal fun CleanupOnboardingWebView(
    page: CleanupOnboardingPage,
    onStartCleaning: () -> Unit,
    onBack: () -> Unit,
    onPageShown: () -> Unit,
    modifier: Modifier = Modifier,
) {
    if (!isWebMessageBridgeSupported) {
        // onBack runs from an effect, not during composition, once each time this enters
        // composition.
        LaunchedEffect(Unit) { onBack() }
        return
    }
    val context = LocalContext.current
    val tlsChecker = LocalCleanupWebViewTlsChecker.current
    val backgroundColor = CleanupTheme.colors.background.toArgb()
    // Stays invisible until the client reveals it, so the themed background shows while loading;
    // remembering it per context reuses it across recompositions.
    val webView = remember(context) { WebView(context).apply { visibility = View.INVISIBLE } }

    BackHandler {
        // Back first walks the WebView history and leaves onboarding only when there is no page
        // left.
        if (webView.canGoBack()) webView.goBack() else onBack()
    }

    AndroidView(
        factory = {
            FrameLayout(context).apply {
                setBackgroundColor(backgroundColor)
                clipChildren = true
                clipToPadding = true
                addView(webView, FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT))
                // Setup and loadUrl run inside factory, so they happen once per created view, and
                // the callbacks captured are those of the first composition.
                webView.setupCleanupOnboarding(page, tlsChecker, onStartCleaning, onPageShown)
            }
        },
        modifier = modifier,
        onRelease = {
            // Detach the page's message listener before the WebView goes away.
            if (WebViewFeature.isFeatureSupported(WebViewFeature.WEB_MESSAGE_LISTENER)) {
                WebViewCompat.removeWebMessageListener(webView, "CleanerOnboarding")
            }
            webView.destroy()
        },
    )
}

@SuppressLint("SetJavaScriptEnabled")
internal fun WebView.setupCleanupOnboarding(
    page: CleanupOnboardingPage,
    tlsChecker: CleanupWebViewTlsChecker,
    onStartCleaning: () -> Unit,
    onPageShown: () -> Unit,
) {
    // trustedHosts feeds the bridge and subframe navigation checks, while allowedHosts governs
    // main-frame requests in the client.
    val trustedHosts = page.trustedHosts()
    val allowedHosts = TrustedHosts.create(page.allowedHosts)
    if (!isWebMessageBridgeSupported) {
        settings.javaScriptEnabled = false
        visibility = View.VISIBLE
        return
    }
    settings.javaScriptEnabled = true
    settings.domStorageEnabled = true
    // The page cannot read local files or content providers, and geolocation is off.
    settings.allowFileAccess = false
    settings.allowContentAccess = false
    settings.setGeolocationEnabled(false)
    installWebViewBridge(trustedHosts, allowedHosts, onStartCleaning)
    webViewClient =
        CleanupOnboardingWebViewClient(
            tlsChecker = tlsChecker,
            trustedHosts = trustedHosts,
            allowedHosts = allowedHosts,
            onPageShown = onPageShown,
        )
    // Transparent, so the FrameLayout's theme background shows behind the page.
    setBackgroundColor(Color.TRANSPARENT)
    loadUrl(page.url)
}
