/*
 * Serializable event payload for the JS bridge, with a fixed type tag, an arbitrary JSON data
 * element and an optional request id.
 */
package com.vk.superapp.core.js.bridge.api.events

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName
import com.vk.superapp.base.js.bridge.RequestIdAware

class ViewRestore {

    data class Response(
        @SerializedName("type") val type: String = "RenteLixViewRestore",
        @SerializedName("data") val data: JsonElement,
        @SerializedName("request_id") val requestId: String?
    ) : RequestIdAware {

        /**
         * Returns a copy in which only the id is replaced.
         */
        override fun withRequestId(requestId: String): RequestIdAware = copy(requestId = requestId)
    }
}
