/*
 * Hands the raw JSON to the host's get-workouts command, and does nothing when the host, its
 * commands or that command is absent.
 */
package com.vk.superapp.browser.internal.bridges.js

import com.vk.superapp.browser.internal.commands.controller.VkUiCommand

private class GetWorkoutsAction(
    private val json: String,
    private val bridge: JsVkBrowserBridge
) : () -> Unit {
    override fun invoke() {
        bridge.host?.commands?.getCommand(VkUiCommand.GET_WORKOUTS)?.handle(json)
    }
}
