package commands

import com.vk.superapp.browser.internal.commands.controller.VkUiCommand

/**
 * The mini-app commands a browser screen handles itself, by kind.
 */
interface CommandsController {

    /** The handler of [command], or null when the screen does not handle it. */
    fun getCommand(command: VkUiCommand): Command?

    /** A command the screen handles: it takes the page's request as raw JSON. */
    interface Command {
        fun handle(data: String)
    }
}
