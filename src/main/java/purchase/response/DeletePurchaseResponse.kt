/*
 * Deletion reply carrying only the ApiResponse2 fields and optional errors; code is required, and
 * everything else defaults to null.
 */
package purchase.response

import app.response.ApiResponse2
import app.response.ResponseError2
import app.response.ResponseMeta

data class DeletePurchaseResponse(
    override val meta: ResponseMeta? = null,
    override val code: Int,
    override val errorMessage: String? = null,
    override val errorDescription: String? = null,
    val errors: List<ResponseError2>? = null,
) : ApiResponse2
