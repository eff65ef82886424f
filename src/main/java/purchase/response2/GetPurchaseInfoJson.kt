package purchase.response2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import json.ApiError
import json.ResponseMapper
import app.response.ResponseMeta
import purchase.response.PurchaseInfoResponse

/**
 * All fields default to null, so an error body that has no payload still decodes.
 */
@Serializable
@SerialName("com.obvator.welritec.paylibpayment.impl.domain.network.response.purchases.GetPurchaseInfoJson")
data class GetPurchaseInfoJson(
    val code: Int? = null,
    @SerialName("message")
    val errorMessage: String? = null,
    @SerialName("description")
    val errorDescription: String? = null,
    val errors: List<ApiError>? = null,
    @SerialName("payload")
    val purchase: PurchaseJson? = null,
) : ResponseMapper<PurchaseInfoResponse> {

    override fun toDomain(meta: ResponseMeta): PurchaseInfoResponse =
        PurchaseInfoResponse(
            meta = meta,
            code = code ?: 0,
            errorMessage = errorMessage,
            errorDescription = errorDescription,
            errors = errors?.map { it.toDomain() },
            purchase = purchase?.toDomain(),
        )
}
