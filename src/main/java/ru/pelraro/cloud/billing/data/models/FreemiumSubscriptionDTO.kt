/*
 * Gson model pairing a product id with an action string, both kept as private fields.
 */
package ru.pelraro.cloud.billing.data.models

import com.google.gson.annotations.SerializedName

class FreemiumSubscriptionDTO (
    @SerializedName("product_id")
    private val productId: String,
    @SerializedName("action")
    private val action: String,
)
