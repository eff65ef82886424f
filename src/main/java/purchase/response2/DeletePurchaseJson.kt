package purchase.response2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import json.ApiError
import json.ResponseMapper
import app.response.ResponseMeta
import purchase.response.DeletePurchaseResponse

/**
 * Every field defaults to null, so a body missing any key still decodes; the JSON keys message and
 * description fill errorMessage and errorDescription.
 */
@Serializable
@SerialName("com.obvator.welritec.paylibpayment.impl.domain.network.response.purchases.DeletePurchaseJson")
data class DeletePurchaseJson(
    val code: Int? = null,
    @SerialName("message")
    val errorMessage: String? = null,
    @SerialName("description")
    val errorDescription: String? = null,
    val errors: List<ApiError>? = null,
) : ResponseMapper<DeletePurchaseResponse> {

    /**
     * A missing code becomes 0; a missing errors list stays null.
     */
    override fun toDomain(meta: ResponseMeta): DeletePurchaseResponse =
        DeletePurchaseResponse(
            meta = meta,
            code = code ?: 0,
            errorMessage = errorMessage,
            errorDescription = errorDescription,
            errors = errors?.map { it.toDomain() },
        )
}
