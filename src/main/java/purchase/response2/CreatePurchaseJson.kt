/*
 * Decodes the purchase-creation API response and maps it into the domain response together with
 * the caller's metadata.
 */
package purchase.response2

import app.response.ResponseMeta
import json.ApiError
import json.ResponseMapper
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import purchase.response.CreatePurchaseResponse

/**
 * The explicit serial name stays fixed even if the Kotlin class is renamed, and every property
 * defaults to null when absent.
 */
@Serializable
@SerialName("com.obvator.welritec.paylibpayment.impl.domain.network.response.purchases.CreatePurchaseJson")
public data class CreatePurchaseJson(
    @SerialName("code") val code: Int? = null,
    @SerialName("message") val errorMessage: String? = null,
    @SerialName("description") val errorDescription: String? = null,
    @SerialName("errors") val errors: List<ApiError>? = null,
    @SerialName("payload") val createdPurchaseInfo: PurchaseInfoJson? = null
) : ResponseMapper<CreatePurchaseResponse> {

    /**
     * A missing code becomes 0, while the errors list and payload are converted only when present
     * and otherwise stay null.
     */
    override fun map(meta: ResponseMeta) = CreatePurchaseResponse(
        meta = meta,
        code = code ?: 0,
        errorMessage = errorMessage,
        errorDescription = errorDescription,
        errors = errors?.map { it.toError() },
        createdPurchaseInfo = createdPurchaseInfo?.toPurchaseInfo()
    )
}
