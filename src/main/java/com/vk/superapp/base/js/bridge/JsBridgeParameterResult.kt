/*
 * Carries either a parsed bridge response or the error raised while producing it, together with
 * the raw request string. The factory builds each kind, and getOrThrow rethrows a stored error
 * instead of returning it.
 */
package com.vk.superapp.base.js.bridge

import org.json.JSONException
import org.json.JSONObject

class JsBridgeParameterResult <T: BridgeResponse>(private val value: Any?, private val data: String?) {
    class ErrorHolder(val exception: Throwable)

    fun getOrThrow(): T {
        if (value is ErrorHolder) {
            throw value.exception
        }

        @Suppress("UNCHECKED_CAST")
        return value as T
    }

    fun getRequestId(): String? {
        return try {
            data?.let {
                // Null data gives null, text that is not JSON gives null through the catch, and
                // JSON without a request_id key gives default_request_id.
                JSONObject(it).optString("request_id", "default_request_id")
            }
        } catch (e: JSONException) {
            null
        }
    }

    fun isError(): Boolean = value is ErrorHolder

    companion object Factory {
        fun <T : BridgeResponse> success(value: T, data: String?) = JsBridgeParameterResult<T>(value, data)
        fun <T : BridgeResponse> error(exception: Throwable, data: String?) = JsBridgeParameterResult<T>(ErrorHolder(exception), data)
    }
}
