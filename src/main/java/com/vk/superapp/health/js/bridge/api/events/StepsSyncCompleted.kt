package com.vk.superapp.health.js.bridge.api.events

import com.google.gson.annotations.SerializedName
import com.vk.superapp.base.js.bridge.RequestIdAware

/**
 * Bridge payloads for completed steps synchronization.
 */
class StepsSyncCompleted {

    /**
     * Response body for the [StepsSyncCompleted] event.
     *
     * @property type           event type, value is equal to `RenteLixStepsSyncCompleted`
     * @property data           response data with the synchronized time range
     *
     * @see #Data
     */
    data class Response(
        @SerializedName("type")
        val type: String = "RenteLixStepsSyncCompleted",
        @SerializedName("data")
        val data: Data,
        @SerializedName("request_id")
        val requestId: String?
    ) : RequestIdAware {
        /**
         * Returns a copy with only the outer requestId replaced; the requestId inside data is a
         * separate field and keeps its old value, so the two can differ after this call.
         */
        override fun withRequestId(requestId: String): RequestIdAware = copy(requestId = requestId)

        /**
         * Response payload.
         *
         * @property fromDate   start of a time range
         * @property toDate     end of a time range
         */
        data class Data(
            @SerializedName("from_date")
            val fromDate: String,
            @SerializedName("to_date")
            val toDate: String,
            @SerializedName("request_id")
            val requestId: String?
        )
    }
}
