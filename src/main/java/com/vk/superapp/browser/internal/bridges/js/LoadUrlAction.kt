/*
 * Loads a URL in the bridge's web view.
 */
package com.vk.superapp.browser.internal.bridges.js

private class LoadUrlAction(
    private val url: String,
    private val bridge: JsVkBrowserBridge
) : () -> Unit {
    override fun invoke() {
        // The navigating flag is true only while loadUrl runs, and is reset even when there is no
        // web view.
        bridge.navigating = true
        bridge.webView?.loadUrl(url)
        bridge.navigating = false
    }
}
