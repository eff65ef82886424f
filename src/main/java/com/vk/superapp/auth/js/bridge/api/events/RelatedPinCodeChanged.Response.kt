/*
 * Builds the success reply for a related pin code change, serialized by Gson as a fixed type, a
 * Data object with the boolean result, and a top-level request_id.
 */
package com.vk.superapp.auth.js.bridge.api.events

import com.google.gson.annotations.SerializedName
import com.vk.superapp.base.js.bridge.RequestIdAware

/**
 * VKWebRelatedPinCodeChangedResult
 * Передаём ответ: {"type":"VKWebRelatedPinCodeChangedResult","data":{"result":true|false},"request_id":123|"request_id"}
 */
data class Response(
    @SerializedName("type")
    val type: String = "VKWebRelatedPinCodeChangedResult",
    @SerializedName("data")
    val data: Data,
    @SerializedName("request_id")
    val requestId: String?
) : RequestIdAware {

    data class Data(
        @SerializedName("result")
        val result: Boolean,
        @SerializedName("request_id")
        val requestId: String?
    )

    /**
     * Only the top-level requestId is replaced, and data.requestId keeps its old value, so the two
     * ids can differ.
     */
    override fun withRequestId(requestId: String): RequestIdAware {
        return copy(requestId = requestId)
    }
}
