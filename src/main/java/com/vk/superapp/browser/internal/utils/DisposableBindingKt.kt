/*
 * Hands the webView, which may be null, and the receiver to a new AlbumsAnalyticsTracker, then
 * returns the same receiver for chaining.
 */
package com.vk.superapp.browser.internal.utils

import com.vk.superapp.base.js.bridge.JsBridgeView
import io.reactivex.rxjava3.disposables.Disposable as b_2

internal fun b_2.bindWebView(webView: JsBridgeView?): b_2 {
    return apply {
        AlbumsAnalyticsTracker().attach(webView, this)
    }
}
