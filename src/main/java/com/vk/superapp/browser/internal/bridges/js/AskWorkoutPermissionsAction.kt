/*
 * Hands the raw JSON to the host's ask-workout-permissions command, and does nothing when the
 * host, its commands or that command is absent.
 */
package com.vk.superapp.browser.internal.bridges.js

import com.vk.superapp.browser.internal.commands.controller.VkUiCommand

private class AskWorkoutPermissionsAction(
    private val json: String,
    private val bridge: JsVkBrowserBridge
) : () -> Unit {
    override fun invoke() {
        bridge.host?.commands?.getCommand(VkUiCommand.ASK_WORKOUT_PERMISSIONS)?.handle(json)
    }
}
