/*
 * Holds one purchasable product as read by Gson, with the JSON prodid key mapped to sku.
 */
package ru.pelraro.cloud.billing.domains.product

import lib.cloud.billing.core.entity.BillingEntity
import com.google.gson.annotations.SerializedName

data class ServerProduct(
    val period: String,
    @SerializedName("prodid")
    val sku: String,
    val promo: Boolean,
    val trial: Boolean
) : BillingEntity
