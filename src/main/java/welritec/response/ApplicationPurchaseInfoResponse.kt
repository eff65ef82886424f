/*
 * API response with a status code, optional meta and error details, and an optional purchase; only
 * code has no default.
 */
package welritec.response

import app.response.ApiResponse2
import app.response.ResponseError2
import app.response.ResponseMeta
import app.purchase.Purchase2

data class ApplicationPurchaseInfoResponse(
    override val meta: ResponseMeta? = null,
    override val code: Int,
    override val errorMessage: String? = null,
    override val errorDescription: String? = null,
    val errors: List<ResponseError2>? = null,
    val purchase: Purchase2? = null
) : ApiResponse2
