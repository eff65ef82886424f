/*
 * Carries the reply to phone number verification, with the same three nullable, null-defaulted
 * fields as the SMS request reply.
 */
package app.network.response

import app.error.ErrorModel
import app.response.ResponseMeta
import com.obvator.welritec.paylibpayment.api.network.entity.invoice.SmsConfirmConstraints

data class VerifyPhoneNumberResponse(
    override val meta: ResponseMeta? = null,
    override val error: ErrorModel? = null,
    val smsConfirmConstraints: SmsConfirmConstraints? = null
): BaseResponse
