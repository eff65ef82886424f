package com.vk.superapp.browser.internal.bridges

import com.vk.superapp.base.js.bridge.ErrorContainer
import com.vk.superapp.base.js.bridge.Responses
import com.vk.superapp.js.bridge.events.EventNames

/**
 * A bridge request the browser may turn down: names its event and wraps a client error in that
 * event's error type.
 */
interface JsApiAction {

    fun eventName(): EventNames

    fun createError(clientError: Responses.ClientError): ErrorContainer
}
