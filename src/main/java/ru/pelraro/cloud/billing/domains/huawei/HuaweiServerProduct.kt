/*
 * Describes a purchasable server product read from JSON, exposing its id through the
 * CloudServerProduct interface.
 */
package ru.pelraro.cloud.billing.domains.huawei

import com.google.gson.annotations.SerializedName

import common.Configurable

import ru.pelraro.cloud.billing.domains.product.CloudServerProduct

data class HuaweiServerProduct(
    @SerializedName("product_id")
    private val productId: String,
    val period: String,
    val available: Boolean,
    val trial: Trial? = null,
    val discount: Discount? = null,
    val services: Services,
    val group: String
) : Configurable, CloudServerProduct {

    /**
     * The backing property is private, so callers read the id through this interface method.
     */
    override fun getProductId(): String = productId
}
