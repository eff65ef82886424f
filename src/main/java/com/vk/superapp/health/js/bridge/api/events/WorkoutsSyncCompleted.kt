/*
 * Declares only a Response payload reporting a count, tagged by a default type string, with no
 * Parameters or Error types.
 */
package com.vk.superapp.health.js.bridge.api.events

import com.google.gson.annotations.SerializedName
import com.vk.superapp.base.js.bridge.RequestIdAware

class WorkoutsSyncCompleted {

    data class Response(
        @SerializedName("type") val type: String = "RenteLixWorkoutsSyncCompleted",
        @SerializedName("data") val data: Data,
        @SerializedName("request_id") val requestId: String?,
    ) : RequestIdAware {

        /**
         * Replaces only the outer requestId, leaving data.requestId unchanged.
         */
        override fun withRequestId(requestId: String): RequestIdAware = copy(requestId = requestId)

        data class Data(
            @SerializedName("count") val count: Int,
            @SerializedName("request_id") val requestId: String?,
        )
    }
}
