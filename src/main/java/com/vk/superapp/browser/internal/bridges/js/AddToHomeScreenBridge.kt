/*
 * Binds the add-to-home-screen event name to a handler and builds that event's typed response when
 * a client error has to be returned.
 */
package com.vk.superapp.browser.internal.bridges.js

import com.vk.superapp.base.js.bridge.BridgeResponse
import com.vk.superapp.base.js.bridge.Responses
import com.vk.superapp.browser.internal.bridges.JsApiMethodHandler
import com.vk.superapp.js.bridge.events.EventNames
import models.AddToHomeScreenResponse

internal class AddToHomeScreenBridge : JsApiMethodHandler {
    override fun getEventName() = EventNames.AddToHomeScreen

    /**
     * The client error is wrapped in the event's own response type rather than a generic response.
     */
    override fun createClientErrorResponse(clientError: Responses.ClientError): BridgeResponse = AddToHomeScreenResponse(clientError = clientError)
}
