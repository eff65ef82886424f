/*
 * Receives a WebChromeClient's requests to show or hide a custom full-screen view.
 */
package com.vk.superapp.browser.internal.utils

import android.view.View
import android.webkit.WebChromeClient

internal interface FullScreenCallback {

    fun onShowCustomView(view: View?, customViewCallback: WebChromeClient.CustomViewCallback?)

    fun onHideCustomView()
}
