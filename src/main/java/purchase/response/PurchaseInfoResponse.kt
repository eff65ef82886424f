/*
 * Reply for a single purchase, carrying the ApiResponse2 fields, optional errors and an optional
 * Purchase2.
 */
package purchase.response

import app.purchase.Purchase2
import app.response.ApiResponse2
import app.response.ResponseError2
import app.response.ResponseMeta

/**
 * Only code is required; purchase and errors each default to null on their own.
 */
data class PurchaseInfoResponse(
    override val meta: ResponseMeta? = null,
    override val code: Int,
    override val errorMessage: String? = null,
    override val errorDescription: String? = null,
    val errors: List<ResponseError2>? = null,
    val purchase: Purchase2? = null,
) : ApiResponse2
