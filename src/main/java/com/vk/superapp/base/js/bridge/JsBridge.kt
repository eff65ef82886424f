package com.vk.superapp.base.js.bridge

/**
 * Sends a JS method's reply back to the page: its response, or its error.
 */
interface JsBridge {
    fun sendEvent(method: JsMethod, request: BridgeResponse)

    fun sendError(method: JsMethod, errorData: ErrorContainer)
}
