/*
 * Runs the pending request's UPDATE_FOLLOWERS_MODE command with a null argument, and does nothing
 * if the presenter, the request or the command is null.
 */
package com.vk.superapp.browser.internal.bridges.js.features

import com.vk.superapp.browser.internal.bridges.js.JsVkBrowserCoreBridge
import com.vk.superapp.browser.internal.commands.controller.VkUiCommand

class CopyHelper(private val bridge: JsVkBrowserCoreBridge) {

    fun updateFollowersMode() {
        bridge.presenter?.pendingRequest?.getCommand(VkUiCommand.UPDATE_FOLLOWERS_MODE)?.execute(null)
    }
}
