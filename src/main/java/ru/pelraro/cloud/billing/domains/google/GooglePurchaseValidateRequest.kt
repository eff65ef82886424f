/*
 * Carries a purchase token and product id for purchase validation, which Gson names purchase_token
 * and product_id.
 */
package ru.pelraro.cloud.billing.domains.google

import com.google.gson.annotations.SerializedName
import model.Configurable

data class GooglePurchaseValidateRequest(
    @SerializedName("purchase_token")
    val purchaseToken: String,
    @SerializedName("product_id")
    val productId: String,
) : Configurable
