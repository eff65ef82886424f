/*
 * Hands the raw JSON to the host's get-steps-stat command, and does nothing when the host, its
 * commands or that command is absent.
 */
package com.vk.superapp.browser.internal.bridges.js

import com.vk.superapp.browser.internal.commands.controller.VkUiCommand

private class GetStepsStatAction(
    private val json: String,
    private val bridge: JsVkBrowserBridge
) : () -> Unit {
    override fun invoke() {
        bridge.host?.commands?.getCommand(VkUiCommand.GET_STEPS_STAT)?.handle(json)
    }
}
