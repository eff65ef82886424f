/*
 * Keeps a process-wide map from action names to JSON handlers. Synchronous handlers and handlers
 * that return an RxJava Single sit in separate tables. A dispatch looks the handler up by name and
 * returns null when none is registered.
 */
package com.vk.superapp.browser.internal.bridges.js.features

import io.reactivex.rxjava3.core.Single as r_2
import java.util.concurrent.ConcurrentHashMap
import org.json.JSONObject

object JsActionRegistry {

    private val handlers = ConcurrentHashMap<String, (JSONObject?) -> JSONObject>()
    private val asyncHandlers = ConcurrentHashMap<String, (JSONObject?) -> r_2<JSONObject>>()

    /**
     * Registering an action name a second time replaces the earlier handler.
     */
    fun register(action: String, handler: (JSONObject?) -> JSONObject) {
        handlers[action] = handler
    }

    fun clear() {
        handlers.clear()
        asyncHandlers.clear()
    }

    fun dispatchAsync(action: String, data: JSONObject?): r_2<JSONObject>? =
        asyncHandlers[action]?.invoke(data)

    fun dispatch(action: String, data: JSONObject?): JSONObject? =
        handlers[action]?.invoke(data)

    /**
     * Removes the action from both tables and does nothing for a name that was never registered.
     */
    fun unregister(action: String) {
        handlers.remove(action)
        asyncHandlers.remove(action)
    }
}
