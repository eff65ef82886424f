package com.vk.superapp.browser.internal.utils

import com.vk.superapp.base.js.bridge.JsBridgeView
import io.reactivex.rxjava3.disposables.Disposable

/**
 * Ties a disposable to a mini-app screen: it joins the screen's disposables and is disposed with them.
 */
internal class AlbumsAnalyticsTracker {

    fun attach(webView: JsBridgeView?, disposable: Disposable) {
        webView?.getDisposables()?.add(disposable)
    }
}
