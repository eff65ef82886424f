/*
 * Product record read by Gson, exposing its "product_id" value through CloudServerProduct.
 */
package ru.pelraro.cloud.billing.domains.rustore

import com.google.gson.annotations.SerializedName

import marker.Configurable

import ru.pelraro.cloud.billing.domains.product.CloudServerProduct

data class RustoreServerProduct(
    @field:SerializedName("product_id")
    private val productId: String,
    val services: Services,
) : Configurable, CloudServerProduct {

    override fun getProductId(): String = productId
}
