/*
 * Bundles a purchase status with its SKU, purchase and SKU details as one immutable value.
 */
package ru.pelraro.cloud.billing.domains.buy

import common.Configurable
import ru.pelraro.cloud.billing.domains.CloudPurchase
import ru.pelraro.cloud.billing.domains.CloudSkuDetails

data class SendPurchaseDetailsStateExt(
    val status: PurchaseStatus,
    val sku: String,
    val purchase: CloudPurchase,
    val skuDetails: CloudSkuDetails
) : Configurable
