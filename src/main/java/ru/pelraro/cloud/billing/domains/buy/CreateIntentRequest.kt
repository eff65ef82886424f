/*
 * Request payload naming the product to create a purchase intent for, sent as product_id.
 */
package ru.pelraro.cloud.billing.domains.buy

import com.google.gson.annotations.SerializedName
import lib.cloud.billing.core.entity.BillingEntity

data class CreateIntentRequest(
    @SerializedName("product_id") val productId: String
) : BillingEntity
