/*
 * API response with optional application info, which exposes that info's purchase and invoice IDs
 * as a purchase payload.
 */
package welritec.response

import app.payment.info.ApplicationInfo2
import app.payment.model.PurchasePayload
import app.payment.model.PurchasePayloadProvider
import app.response.ApiResponse2
import app.response.ResponseError2
import app.response.ResponseMeta

data class BuyApplicationResponse(
    override val meta: ResponseMeta? = null,
    override val code: Int,
    override val errorMessage: String? = null,
    override val errorDescription: String? = null,
    val errors: List<ResponseError2>? = null,
    val appInfo: ApplicationInfo2? = null
) : ApiResponse2, PurchasePayloadProvider {

    /**
     * Recomputed on each read: it is null when appInfo is null, and otherwise a new payload built
     * from its two IDs.
     */
    override val purchasePayload: PurchasePayload?
        get() = appInfo?.run {
            PurchasePayload(purchaseId = purchaseId, invoiceId = invoiceId)
        }
}
