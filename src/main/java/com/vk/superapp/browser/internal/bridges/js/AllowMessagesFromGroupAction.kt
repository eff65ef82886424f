/*
 * Turns a raw JSON string into an allow-messages-from-group payload and passes it to the host's
 * matching command. BridgeErrorMapper gets the bridge and the AllowMessagesFromGroupBridge handler
 * along with the JSON.
 */
package com.vk.superapp.browser.internal.bridges.js

import com.vk.superapp.browser.internal.bridges.BridgeErrorMapper
import com.vk.superapp.browser.internal.commands.controller.VkUiCommand
import com.vk.superapp.js.bridge.events.EventNames
import models.AllowMessagesFromGroupPayload

private class AllowMessagesFromGroupAction(
    private val json: String,
    private val bridge: JsVkBrowserBridge,
    private val handler: AllowMessagesFromGroupBridge
) : () -> Unit {

    override fun invoke() {
        // A null parse result ends invoke at once, so the command never sees a payload that failed
        // to parse.
        val request = BridgeErrorMapper.parsePayload(
            json = json,
            clazz = AllowMessagesFromGroupPayload::class.java,
            eventName = EventNames.AllowMessagesFromGroup,
            bridge = bridge,
            handler = handler
        ) ?: return
        // If the host, its command set or this command is missing, the payload is dropped without
        // any response.
        bridge.host?.commands?.getCommand(VkUiCommand.ALLOW_MESSAGES_FROM_GROUP)
            ?.handlePayload(request)
    }
}
