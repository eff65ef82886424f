/*
 * A singleton close listener that remembers one bridge. When the router reports a close, it fails
 * CALL_JOIN on that bridge with ACCESS_DENIED.
 */
package com.vk.superapp.browser.internal.bridges.js.features

import com.vk.superapp.bridges.SuperappUiRouterBridge
import com.vk.superapp.browser.internal.bridges.JsApiMethodType
import com.vk.superapp.browser.internal.bridges.js.JsVkBrowserCoreBridge
import com.vk.superapp.core.errors.VkAppsErrors
import org.json.JSONObject

internal object UiRouterCloseFeature : SuperappUiRouterBridge.CloseListener {
    /**
     * Holds at most one bridge, since setBridge overwrites any earlier one.
     */
    private var currentBridge: JsVkBrowserCoreBridge? = null

    override fun onClose() {
        val bridge = currentBridge ?: return
        bridge.sendEventFailed(JsApiMethodType.CALL_JOIN, VkAppsErrors.Client.ACCESS_DENIED)
        // Cleared after use, so a second onClose does nothing until setBridge is called again.
        currentBridge = null
    }

    fun setBridge(bridge: JsVkBrowserCoreBridge) {
        currentBridge = bridge
    }

    private val defaultCloseReason: JSONObject = JSONObject().put("reason", "general")
}
