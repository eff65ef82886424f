/*
 * Passes the raw JSON to the host's show-NFT-OTP-box command and reports JSON parsing failures
 * through the bridge.
 */
package com.vk.superapp.browser.internal.bridges.js

import com.vk.superapp.browser.internal.bridges.JsApiMethodType
import com.vk.superapp.browser.internal.commands.controller.VkUiCommand
import org.json.JSONException

private class ShowNftOtpBoxAction(
    private val json: String,
    private val bridge: JsVkBrowserBridge
) : () -> Unit {
    override fun invoke() {
        try {
            bridge.host?.commands?.getCommand(VkUiCommand.SHOW_NFT_OTP_BOX)?.handle(json)
        } catch (e: JSONException) {
            bridge.reportError(JsApiMethodType.SHOW_NFT_OTP_BOX, e)
        }
    }
}
