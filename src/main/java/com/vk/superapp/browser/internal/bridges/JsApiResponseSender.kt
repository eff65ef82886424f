/*
 * Declares how bridge code reports JS API call outcomes back to the page: one success path with a
 * JSON payload, and two failure paths, one for any Throwable and one for a client error code.
 */
package com.vk.superapp.browser.internal.bridges

import com.vk.superapp.core.errors.VkAppsErrors
import org.json.JSONObject

internal interface JsApiResponseSender {
    fun sendEventSuccess(
        method: JsApiMethodType,
        data: JSONObject,
        requestId: String? = null,
        callArguments: String? = null
    )

    fun sendEventFailed(
        method: JsApiMethodType,
        error: Throwable,
        callArguments: String? = null
    )

    fun sendEventFailed(
        method: JsApiMethodType,
        error: VkAppsErrors.Client,
        customDescription: String? = null,
        additions: Pair<String, Any>? = null,
        requestId: String? = null,
        callArguments: String? = null
    )
}
