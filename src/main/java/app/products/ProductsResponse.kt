/*
 * The products API response, with the shared response fields, an optional list of errors and an
 * optional list of products, both null by default.
 */
package app.products

import app.response.ApiResponse2
import app.response.ResponseError2
import app.response.ResponseMeta
import app.product.ProductInfo2

data class ProductsResponse(
    override val meta: ResponseMeta? = null,
    override val code: Int,
    override val errorMessage: String? = null,
    override val errorDescription: String? = null,
    val errors: List<ResponseError2>? = null,
    val products: List<ProductInfo2>? = null
) : ApiResponse2
