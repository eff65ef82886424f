/*
 * Carries the reply to creating a purchase: the ApiResponse2 fields, an optional payload exposed
 * through PurchasePayloadProvider, optional errors and optional purchase info.
 */
package purchase.response

import app.payment.model.PurchasePayload
import app.payment.model.PurchasePayloadProvider
import ru.pelraro.cloud.service.events.PurchaseInfo
import app.response.ApiResponse2
import app.response.ResponseError2
import app.response.ResponseMeta

/**
 * Only code lacks a default, so every construction must supply it; every other field falls back to
 * null.
 */
data class CreatePurchaseResponse(
    override val meta: ResponseMeta? = null,
    override val code: Int,
    override val errorMessage: String? = null,
    override val errorDescription: String? = null,
    override val purchasePayload: PurchasePayload? = null,
    val errors: List<ResponseError2>? = null,
    val purchaseInfo: PurchaseInfo? = null,
) : ApiResponse2, PurchasePayloadProvider
