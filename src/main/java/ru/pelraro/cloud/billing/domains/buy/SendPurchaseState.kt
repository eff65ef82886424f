/*
 * Server status for one product, whose id is read from the JSON key prodid rather than product_id.
 */
package ru.pelraro.cloud.billing.domains.buy

import com.google.gson.annotations.SerializedName
import lib.cloud.billing.core.entity.BillingEntity

data class SendPurchaseState (
    val status: PurchaseStatus,
    @SerializedName("prodid") val sku: String
): BillingEntity
