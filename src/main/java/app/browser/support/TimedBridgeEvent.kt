/*
 * Bridge event with order and timestamp that is never sticky; each subclass builds its JsApiEvent.
 */
package app.browser.support

import com.vk.superapp.browser.internal.bridges.JsApiEvent

sealed class TimedBridgeEvent(
    id: Long,
    name: String,
    val order: Int,
    val timestamp: Long,
    silent: Boolean
) : BridgeEventBase(id, name, sticky = false, silent) {

    abstract fun event(): JsApiEvent
}
