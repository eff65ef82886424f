/*
 * Request body carrying only the purchase token, which Gson serializes as "purchase_token".
 */
package ru.pelraro.cloud.billing.domains.rustore

import com.google.gson.annotations.SerializedName

import marker.Configurable

data class RustoreValidateStatusRequest(
    @SerializedName("purchase_token")
    val purchaseToken: String
): Configurable
