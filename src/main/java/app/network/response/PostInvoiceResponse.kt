/*
 * Carries the reply to posting an invoice: meta and error, plus optional SMS confirmation
 * constraints, a deep link and a form URL.
 */
package app.network.response

import app.error.ErrorModel
import app.response.ResponseMeta
import com.obvator.welritec.paylibpayment.api.network.entity.invoice.SmsConfirmConstraints

/**
 * Every field defaults to null, so an empty reply still builds.
 */
data class PostInvoiceResponse(
    override val meta: ResponseMeta? = null,
    override val error: ErrorModel? = null,
    val smsConfirmConstraints: SmsConfirmConstraints? = null,
    val sbolPayDeepLink: String? = null,
    val formUrl: String? = null,
) : BaseResponse
