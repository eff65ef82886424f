/*
 * Connects a WebView to native code. A document-start script adds a Content-Security-Policy meta
 * tag to every page. On trusted top-level pages it also relays window messages to a native
 * listener, which passes string payloads to BridgeMessageHandler. Trust is checked twice: by
 * hostname in JavaScript, and by origin and frame natively.
 */
package team.vk.cloud.cleanup.impl.onboarding

import android.annotation.SuppressLint
import android.webkit.WebView
import androidx.webkit.WebMessageCompat
import androidx.webkit.WebViewCompat
import androidx.webkit.WebViewFeature
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

@SuppressLint("RequiresFeature")
internal fun WebView.installWebViewBridge(
    trustedHosts: TrustedHosts,
    allowedHosts: TrustedHosts,
    onStartCleaning: () -> Unit,
) {
    // Without both features the function returns with nothing installed, so onStartCleaning can
    // never fire; isWebMessageBridgeSupported lets callers run the same check first.
    if (!WebViewFeature.isFeatureSupported(WebViewFeature.WEB_MESSAGE_LISTENER) ||
        !WebViewFeature.isFeatureSupported(WebViewFeature.DOCUMENT_START_SCRIPT)
    ) {
        return
    }

    val messageHandler =
        BridgeMessageHandler(
            trustedHosts = trustedHosts,
            onStartCleaning = onStartCleaning,
        )
    // The origin rule "*" exposes CleanerOnboarding to every origin, so filtering rests on the
    // main-frame and trusted-origin checks in the handler.
    WebViewCompat.addWebMessageListener(
        this,
        "CleanerOnboarding",
        setOf("*"),
    ) { _, message, sourceOrigin, isMainFrame, _ ->
        if (message.type != WebMessageCompat.TYPE_STRING) return@addWebMessageListener
        val payload = message.data ?: return@addWebMessageListener
        messageHandler.handleMessage(
            message = payload,
            sourceOrigin = sourceOrigin.toString(),
            isMainFrame = isMainFrame,
        )
    }
    // The script is injected for every origin, so untrusted pages still get the policy, with their
    // scripts blocked.
    WebViewCompat.addDocumentStartJavaScript(
        this,
        bridgeScript(trustedHosts, allowedHosts),
        setOf("*"),
    )
}

internal val isWebMessageBridgeSupported: Boolean
    get() =
        WebViewFeature.isFeatureSupported(WebViewFeature.WEB_MESSAGE_LISTENER) &&
            WebViewFeature.isFeatureSupported(WebViewFeature.DOCUMENT_START_SCRIPT)

/**
 * Only bare hosts from getMatchingHosts, sorted and JSON-encoded, enter the in-page list. If
 * adding the meta tag throws, loading stops. The page then forwards only events it posted to
 * itself from its own origin, and stringifies non-strings, so {cleaner:'start-cleaning'} arrives
 * as JSON.
 */
@Suppress("MaxLineLength")
internal fun bridgeScript(
    trustedHosts: TrustedHosts,
    allowedHosts: TrustedHosts,
): String =
    """
    (function() {
        var trustedHosts = ${Json.encodeToString(trustedHosts.getMatchingHosts().sorted())};
        var trusted = location.protocol === 'https:' &&
            trustedHosts.indexOf(location.hostname.toLowerCase()) !== -1;
        try {
            var root = document.documentElement;
            if (!root) {
                root = document.createElementNS('http://www.w3.org/1999/xhtml', 'html');
                document.appendChild(root);
            }
            var head = document.head;
            if (!head) {
                head = document.createElementNS('http://www.w3.org/1999/xhtml', 'head');
                root.insertBefore(head, root.firstChild);
            }
            var policy = document.createElementNS('http://www.w3.org/1999/xhtml', 'meta');
            policy.httpEquiv = 'Content-Security-Policy';
            policy.content = "frame-src ${trustedHosts.toCspSourceList()}; " +
                "form-action ${allowedHosts.toCspSourceList()}; object-src 'none'";
            if (!trusted) policy.content += "; script-src 'none'";
            head.appendChild(policy);
        } catch (error) {
            window.stop();
            return;
        }
        if (!trusted || window !== window.top) return;
        window.addEventListener('message', function(event) {
            if (event.source !== window || event.origin !== window.location.origin) return;
            CleanerOnboarding.postMessage(
                typeof event.data === 'string' ? event.data : JSON.stringify(event.data)
            );
        });
    })();
    """.trimIndent()
