/*
 * Response body for a payment-method change: the shared ApiResponse2 fields plus an optional list
 * of errors and an optional payment payload.
 */
package api.payment

import payment.PaymentPayload
import app.response.ApiResponse2
import app.response.ResponseError2
import app.response.ResponseMeta

data class ChangePaymentMethodResponse(
    override val meta: ResponseMeta? = null,
    override val code: Int,
    override val errorMessage: String? = null,
    override val errorDescription: String? = null,
    val errors: List<ResponseError2>? = null,
    val payload: PaymentPayload? = null,
) : ApiResponse2
