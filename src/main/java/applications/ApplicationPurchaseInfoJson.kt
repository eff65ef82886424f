/*
 * Decodes a JSON application purchase-info response and turns it into the domain response,
 * combined with metadata the caller passes in.
 */
package applications

import app.response.ResponseMeta
import json.ApiError
import json.ResponseMapper
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import welritec.response.ApplicationPurchaseInfoResponse
import purchase.response2.PurchaseJson

/**
 * The JSON keys "message", "description" and "payload" are read into renamed properties, and every
 * field defaults to null, so a body that lacks any key still decodes.
 */
@Serializable
data class ApplicationPurchaseInfoJson(
    val code: Int? = null,
    @SerialName("message") val errorMessage: String? = null,
    @SerialName("description") val errorDescription: String? = null,
    val errors: List<ApiError>? = null,
    @SerialName("payload") val purchase: PurchaseJson? = null,
) : ResponseMapper<ApplicationPurchaseInfoResponse> {
    /**
     * A missing code becomes 0, and the errors and purchase are converted only when present,
     * otherwise they stay null.
     */
    override fun toDomain(meta: ResponseMeta) = ApplicationPurchaseInfoResponse(
        meta,
        code ?: 0,
        errorMessage,
        errorDescription,
        errors?.map { it.toDomain() },
        purchase?.toDomain()
    )
}
