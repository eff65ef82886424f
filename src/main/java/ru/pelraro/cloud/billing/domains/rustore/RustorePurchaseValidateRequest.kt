/*
 * Request body for validating a RuStore purchase: Gson writes purchase_token and product_id, and
 * store defaults to "rustore" unless given.
 */
package ru.pelraro.cloud.billing.domains.rustore

import com.google.gson.annotations.SerializedName

import model.Configurable

data class RustorePurchaseValidateRequest(
    @SerializedName("purchase_token") val purchaseToken: String,
    @SerializedName("product_id") val productId: String,
    @SerializedName("store") val store: String = "rustore"
) : Configurable
