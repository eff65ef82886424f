// Stand-in for the VK super-app kit's full JS bridge of the mini-app browser: the core bridge's answers to the page,
// with nothing more behind it.
package com.vk.superapp.browser.internal.bridges.js

import com.vk.superapp.browser.internal.bridges.JsApiMethodType
import commands.CommandsController
import com.vk.superapp.core.errors.VkAppsErrors

open class JsVkBrowserBridge : JsVkBrowserCoreBridge() {

    /** The screen hosting the mini app, which may handle some of its commands itself; null while none is attached. */
    var host: Host? = null

    /** Answers [method] with the failure [error] raised while handling it. */
    fun reportError(method: JsApiMethodType, error: Throwable) {
        sendEventFailed(method, error)
    }

    /** Answers [method] with the client error [error]. */
    fun report(method: JsApiMethodType, error: VkAppsErrors.Client) {
        sendEventFailed(method, error)
    }

    /** The screen hosting the mini app. */
    interface Host {
        /** The commands the screen handles itself; null when it handles none. */
        val commands: CommandsController?
    }
}
