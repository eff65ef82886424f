package com.vk.superapp.browser.internal.bridges

import com.vk.superapp.base.js.bridge.BridgeResponse
import com.vk.superapp.base.js.bridge.Responses
import com.vk.superapp.js.bridge.events.EventNames

/**
 * The handler of one bridge method: names its event and builds that event's answer to a client
 * error.
 */
interface JsApiMethodHandler {

    fun getEventName(): EventNames

    fun createClientErrorResponse(clientError: Responses.ClientError): BridgeResponse
}
