/*
 * Passes the raw JSON to the host's set-NFT-avatar command and turns JSON parsing failures into an
 * error report.
 */
package com.vk.superapp.browser.internal.bridges.js

import com.vk.superapp.browser.internal.bridges.JsApiMethodType
import com.vk.superapp.browser.internal.commands.controller.VkUiCommand
import com.vk.superapp.core.errors.VkAppsErrors
import org.json.JSONException

private class SetNftAvatarAction(
    private val json: String,
    private val bridge: JsVkBrowserBridge
) : () -> Unit {
    override fun invoke() {
        try {
            bridge.host?.commands?.getCommand(VkUiCommand.SET_NFT_AVATAR)?.handle(json)
        } catch (e: JSONException) {
            bridge.report(JsApiMethodType.SET_NFT_AVATAR, VkAppsErrors.Client.INVALID_PARAMS)
        }
    }
}
