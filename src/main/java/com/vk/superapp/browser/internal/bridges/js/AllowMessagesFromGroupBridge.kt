/*
 * Gives the allow-messages-from-group event its name and wraps client errors in that event's
 * response type.
 */
package com.vk.superapp.browser.internal.bridges.js

import com.vk.superapp.base.js.bridge.BridgeResponse
import com.vk.superapp.base.js.bridge.Responses
import com.vk.superapp.browser.internal.bridges.JsApiMethodHandler
import com.vk.superapp.js.bridge.events.EventNames
import models.AllowMessagesFromGroupResponse

internal class AllowMessagesFromGroupBridge : JsApiMethodHandler {
    override fun getEventName() = EventNames.AllowMessagesFromGroup

    /**
     * The result of this method is what a failed request for this event resolves to.
     */
    override fun createClientErrorResponse(clientError: Responses.ClientError): BridgeResponse {
        return AllowMessagesFromGroupResponse(clientError = clientError)
    }
}
