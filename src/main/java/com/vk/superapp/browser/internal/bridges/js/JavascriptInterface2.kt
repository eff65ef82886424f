package com.vk.superapp.browser.internal.bridges.js

/**
 * The object a mini app's page is given as its JS interface; the browser's bridge stands behind it.
 */
class JavascriptInterface2(private val bridge: JsVkBrowserBridge) {

    fun getBridge(): JsVkBrowserBridge = bridge
}
