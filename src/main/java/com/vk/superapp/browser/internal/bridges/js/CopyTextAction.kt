/*
 * Hands the raw JSON to the host's copy-text command, and does nothing when the host, its commands
 * or that command is absent.
 */
package com.vk.superapp.browser.internal.bridges.js

import com.vk.superapp.browser.internal.commands.controller.VkUiCommand

private class CopyTextAction(
    private val json: String,
    private val bridge: JsVkBrowserBridge
) : () -> Unit {
    override fun invoke() {
        bridge.host?.commands?.getCommand(VkUiCommand.COPY_TEXT)?.handle(json)
    }
}
