/*
 * Decodes a purchases-list response body and turns it into the domain PurchasesResponse, together
 * with response metadata passed in by the caller. Every JSON field has a default, so a body that
 * lacks any of these keys still decodes.
 */
package purchase.response2

import app.response.ResponseMeta
import json.ApiError
import json.ResponseMapper
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import purchase.response.PurchasesResponse

@Serializable
@SerialName("com.obvator.welritec.paylibpayment.impl.domain.network.response.purchases.GetPurchasesJson")
internal data class GetPurchasesJson(
    @SerialName("code") private val code: Int? = null,
    @SerialName("message") private val errorMessage: String? = null,
    @SerialName("description") private val errorDescription: String? = null,
    @SerialName("errors") private val errors: List<ApiError>? = null,
    @SerialName("payload") private val purchases: List<PurchaseJson>? = null,
) : ResponseMapper<PurchasesResponse> {

    /**
     * A missing code becomes 0, while absent errors or payload stay null rather than becoming
     * empty lists. Each element present is converted through its own toModel.
     */
    override fun toModel(meta: ResponseMeta) = PurchasesResponse(
        meta = meta,
        code = code ?: 0,
        errorMessage = errorMessage,
        errorDescription = errorDescription,
        errors = errors?.map { it.toModel() },
        purchases = purchases?.map { it.toModel() },
    )
}
