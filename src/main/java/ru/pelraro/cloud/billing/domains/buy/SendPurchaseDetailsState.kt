/*
 * Pairs a purchase status and its product id with the purchase object it refers to.
 */
package ru.pelraro.cloud.billing.domains.buy

import lib.cloud.billing.core.entity.BillingEntity
import ru.pelraro.cloud.billing.domains.CloudPurchase

data class SendPurchaseDetailsState(
    val status: PurchaseStatus,
    val sku: String,
    val purchase: CloudPurchase
) : BillingEntity
