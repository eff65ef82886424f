/*
 * Validation reply as Gson reads it, with the state key mapped onto purchaseStatus.
 */
package ru.pelraro.cloud.billing.domains.google

import com.google.gson.annotations.SerializedName

import markers.Configurable

import ru.pelraro.cloud.billing.domains.buy.PurchaseStatus

/**
 * Product id and token are nullable, so callers must allow for either being absent.
 */
data class GoogleValidateStatusResponse(
    @SerializedName("product_id") val productId: String?,
    @SerializedName("purchase_token") val purchaseToken: String?,
    @SerializedName("state") val purchaseStatus: PurchaseStatus,
) : Configurable
