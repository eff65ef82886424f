/*
 * Carries the reply to an SMS request: meta, error and the optional SMS confirmation constraints,
 * each defaulting to null.
 */
package app.network.response

import app.error.ErrorModel
import app.response.ResponseMeta
import com.obvator.welritec.paylibpayment.api.network.entity.invoice.SmsConfirmConstraints

data class RequestSmsResponse(
    override val meta: ResponseMeta? = null,
    override val error: ErrorModel? = null,
    val smsConfirmConstraints: SmsConfirmConstraints? = null
): BaseResponse
