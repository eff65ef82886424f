/*
 * Hands the raw JSON to the host's keep-screen-on command, and does nothing when the host, its
 * commands or that command is absent.
 */
package com.vk.superapp.browser.internal.bridges.js

import com.vk.superapp.browser.internal.commands.controller.VkUiCommand

private class KeepScreenOnAction(
    private val json: String,
    private val bridge: JsVkBrowserBridge
) : () -> Unit {
    override fun invoke() {
        bridge.host?.commands?.getCommand(VkUiCommand.KEEP_SCREEN_ON)?.handle(json)
    }
}
