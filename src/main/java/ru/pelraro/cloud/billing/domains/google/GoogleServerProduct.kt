/*
 * Describes a server product by its Gson field product_id plus its services, and exposes the
 * private id through the CloudServerProduct getter.
 */
package ru.pelraro.cloud.billing.domains.google

import com.google.gson.annotations.SerializedName
import model.Configurable
import ru.pelraro.cloud.billing.domains.product.CloudServerProduct

data class GoogleServerProduct(
    @SerializedName("product_id")
    private val productId: String,
    val services: Services,
) : Configurable, CloudServerProduct {

    override fun getProductId(): String = productId
}
