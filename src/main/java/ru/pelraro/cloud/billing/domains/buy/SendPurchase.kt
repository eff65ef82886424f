/*
 * One purchase to report to the server: the check and sig strings plus the product id, sent as
 * product_id.
 */
package ru.pelraro.cloud.billing.domains.buy

import com.google.gson.annotations.SerializedName
import lib.cloud.billing.core.entity.BillingEntity

data class SendPurchase(
    val check: String,
    val sig: String,
    @SerializedName("product_id") val sku: String
) : BillingEntity
