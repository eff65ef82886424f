/*
 * Pairs a WebView with its client, and the client can be swapped later.
 */
package com.vk.superapp.browser.internal.utils

import android.webkit.WebView
import android.webkit.WebViewClient

internal data class Holder(
    val webView: WebView,
    var client: WebViewClient
)
