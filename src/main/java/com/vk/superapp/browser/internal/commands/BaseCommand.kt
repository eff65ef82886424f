package com.vk.superapp.browser.internal.commands

import com.vk.superapp.base.js.bridge.VkUiPermissionsHandler

/**
 * A command that gets the page's request whole, null included, through [execute].
 */
abstract class BaseCommand : Command() {

    /** Handles the page's request; [data] is null when the page sent none. */
    abstract fun execute(data: String?)

    override fun handleRequest(data: String?) {
        execute(data)
    }

    /** The permissions of the open mini app; null while the command has no bridge or mini app. */
    fun getPermissionsHandler(): VkUiPermissionsHandler? = getBridge()?.presenter?.getPermissionsHandler()
}
