/*
 * Handles the show-action-menu request by reading the disabled actions and asking the host view,
 * on the UI thread, to show the menu.
 */
package com.vk.superapp.browser.internal.bridges.js.features

import com.vk.core.extensions.toListOrNull
import com.vk.superapp.browser.internal.bridges.JsApiMethodType
import com.vk.superapp.browser.internal.bridges.js.JsVkBrowserCoreBridge
import com.vk.superapp.core.utils.ThreadUtils

import host.BridgeHost

import org.json.JSONObject

internal class JsShowActionMenuDelegate(
    private val presenter: BridgeHost?,
    private val bridge: JsVkBrowserCoreBridge,
) {
    fun show(data: String?) {
        // Null data becomes an empty string, which JSONObject rejects with an exception; a missing
        // array yields an empty list.
        val disabledActions = JSONObject(data ?: "").optJSONArray("disabled_actions").toListOrNull().orEmpty()
        ThreadUtils.runOnUiThread { presenter?.view?.showActionMenu(disabledActions) }
        // Success is sent at once, without waiting for the menu and even when presenter is null.
        bridge.sendMethodSuccess(JsApiMethodType.SHOW_ACTION_MENU, JSONObject())
    }
}
