/*
 * Gson-read validation reply. Product and token are nullable, so Gson leaves them null when
 * absent, while the JSON "state" field fills purchaseStatus.
 */
package ru.pelraro.cloud.billing.domains.rustore

import com.google.gson.annotations.SerializedName

import marker.Configurable

import ru.pelraro.cloud.billing.domains.buy.PurchaseStatus

data class RustoreValidateStatusResponse(
    @SerializedName("product_id")
    val productId: String?,
    @SerializedName("purchase_token")
    val purchaseToken: String?,
    @SerializedName("state")
    val purchaseStatus: PurchaseStatus
): Configurable
