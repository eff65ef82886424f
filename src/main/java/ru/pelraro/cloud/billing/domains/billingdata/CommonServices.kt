/*
 * Nullable flags read from the JSON common object; a missing key stays null.
 */
package ru.pelraro.cloud.billing.domains.billingdata

import com.google.gson.annotations.SerializedName

data class CommonServices(
    @SerializedName("ai")
    val ai: Boolean?,
    @SerializedName("disable_ads")
    val disableAds: Boolean?
)
