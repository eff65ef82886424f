/*
 * Single-method callback reporting whether buying a given SKU succeeded.
 */
package ru.pelraro.cloud.billing.listeners

import ru.pelraro.cloud.billing.domains.CloudSkuDetails

fun interface PurchaseResultCallback {
    fun notifyPurchaseResult(sku: CloudSkuDetails, purchaseResult: Boolean)
}
