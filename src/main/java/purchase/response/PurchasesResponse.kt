/*
 * Reply listing purchases, carrying the ApiResponse2 fields, optional errors and an optional list
 * of Purchase2.
 */
package purchase.response

import app.purchase.Purchase2
import app.response.ApiResponse2
import app.response.ResponseError2
import app.response.ResponseMeta

/**
 * A null purchases list stays distinct from an empty one, because nothing here normalizes it.
 */
data class PurchasesResponse(
    override val meta: ResponseMeta? = null,
    override val code: Int,
    override val errorMessage: String? = null,
    override val errorDescription: String? = null,
    val errors: List<ResponseError2>? = null,
    val purchases: List<Purchase2>? = null,
) : ApiResponse2
