/*
 * Deserializes a products response body and maps it onto ProductsResponse with the caller's meta.
 * Every field defaults to null, so absent keys are accepted; the keys message, description and
 * payload fill errorMessage, errorDescription and products.
 */
package app.products2

import app.response.ResponseMeta
import app.products.ProductsResponse
import json.ApiError
import json.ResponseMapper
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GetProductsJson(
    private val code: Int? = null,
    @SerialName("message")
    private val errorMessage: String? = null,
    @SerialName("description")
    private val errorDescription: String? = null,
    private val errors: List<ApiError>? = null,
    @SerialName("payload")
    private val products: List<ProductInfo>? = null,
) : ResponseMapper<ProductsResponse> {

    override fun toModel(meta: ResponseMeta): ProductsResponse = ProductsResponse(
        meta = meta,
        code = code ?: 0,
        errorDescription = errorDescription,
        errorMessage = errorMessage,
        errors = errors?.map { it.toModel() },
        products = products?.map { it.toModel() },
    )
}
