/*
 * Request body that sends one purchase token to validation under the purchase_token key.
 */
package ru.pelraro.cloud.billing.domains.google

import com.google.gson.annotations.SerializedName

import markers.Configurable

data class GoogleValidateStatusRequest(
    @SerializedName("purchase_token") val purchaseToken: String,
) : Configurable
