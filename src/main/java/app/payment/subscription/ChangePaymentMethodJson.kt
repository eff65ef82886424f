/*
 * Converts a deserialized change-payment-method reply into the domain response and attaches the
 * caller's response metadata.
 */
package app.payment.subscription

import app.response.ResponseMeta
import api.payment.ChangePaymentMethodResponse
import json.ApiError
import json.ResponseMapper
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.obvator.welritec.paylibpayment.impl.domain.network.response.subscriptions.ChangePaymentMethodJson")
internal data class ChangePaymentMethodJson(
    val code: Int? = null,
    @SerialName("message") val errorMessage: String? = null,
    @SerialName("description") val errorDescription: String? = null,
    val errors: List<ApiError>? = null,
    val payload: ChangePaymentMethodPayloadJson? = null,
) : ResponseMapper<ChangePaymentMethodResponse> {

    /**
     * A missing code becomes 0, while the message, description, error list and payload stay null
     * when absent. The list and the payload are converted only when they are present.
     */
    override fun toDomain(meta: ResponseMeta): ChangePaymentMethodResponse =
        ChangePaymentMethodResponse(
            meta = meta,
            code = code ?: 0,
            errorMessage = errorMessage,
            errorDescription = errorDescription,
            errors = errors?.map { it.toDomain() },
            payload = payload?.toRequest(),
        )
}
