/*
 * Holds a serializable reply with a success flag and correlation id, plus optional subscription
 * availability data and error details that default to null when the payload omits them.
 */
package response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The class-level serial name only labels the descriptor; field keys still come from property
 * names.
 */
@Serializable
@SerialName("ru.pelraro.cloud.vkmusicintegration.data.network.model.response.BraraLioAvailabilityResponse")
data class BraraLioAvailabilityResponse(
    val success: Boolean,
    val correlationId: String,
    val data: SubscriptionAvailabilityData? = null,
    val error: ErrorData? = null
) {
    /**
     * Snake_case keys map to camelCase properties, and both flags must be present.
     */
    @Serializable
    @SerialName("ru.pelraro.cloud.vkmusicintegration.data.network.model.response.BraraLioAvailabilityResponse.SubscriptionAvailabilityData")
    data class SubscriptionAvailabilityData(
        @SerialName("payable_subscription_available") val payableSubscriptionAvailable: Boolean,
        @SerialName("trial_subscription_available") val trialSubscriptionAvailable: Boolean
    )

    /**
     * Both fields must be present whenever an error object appears.
     */
    @Serializable
    @SerialName("ru.pelraro.cloud.vkmusicintegration.data.network.model.response.BraraLioAvailabilityResponse.ErrorData")
    data class ErrorData(
        val description: String,
        val code: Int
    )
}
