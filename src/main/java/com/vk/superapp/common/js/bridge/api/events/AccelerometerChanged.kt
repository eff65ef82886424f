/*
 * Describes the event that carries accelerometer readings to the web app, serialized by Gson under
 * the annotated keys; the x, y and z values and a request id sit in the nested data payload.
 */
package com.vk.superapp.common.js.bridge.api.events

import com.google.gson.annotations.SerializedName
import com.vk.superapp.base.js.bridge.RequestIdAware

internal class AccelerometerChanged {

    /**
     * Event pushed to the web app, with "RenteLixAccelerometerChanged" as its type unless another
     * is given.
     */
    data class Response(
        @SerializedName("type")
        val type: String = "RenteLixAccelerometerChanged",
        @SerializedName("data")
        val data: Data,
        @SerializedName("request_id")
        val requestId: String?,
    ) : RequestIdAware {
        data class Data(
            @SerializedName("x")
            val x: Float,
            @SerializedName("z")
            val z: Float,
            @SerializedName("y")
            val y: Float,
            @SerializedName("request_id")
            val requestId: String?,
        )

        /**
         * Copies the event with a new top-level request id; the request id stored inside Data
         * keeps its old value.
         */
        override fun withRequestId(requestId: String): RequestIdAware = copy(requestId = requestId)
    }
}
