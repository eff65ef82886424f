/*
 * Declares the billing analytics hooks, covering store and plan selection, SKU loading, purchase
 * and payment start, sending and validating a purchase, results and errors. Every hook has an
 * empty default body, so an implementer overrides only the events it needs and any other call does
 * nothing. sendPurchaseDetail takes a price plus any number of string params.
 */
package ru.pelraro.cloud.billing.listeners

import ru.pelraro.cloud.billing.domains.CloudPurchase
import ru.pelraro.cloud.billing.domains.CloudSkuDetails
import ru.pelraro.cloud.billing.domains.buy.PurchaseStatus
import ru.pelraro.cloud.billing.helpers.StoreType

interface BillingAnalyticsListener {
    fun onPurchaseSendSuccess(store: StoreType, skuDetails: CloudSkuDetails) {}
    fun onPurchaseStart(store: StoreType, productId: String) {}
    fun onPurchaseSendFailed(store: StoreType, productId: String, purchase: CloudPurchase?, status: PurchaseStatus?, e: Exception) {}
    fun onValidateStatus(store: StoreType, purchaseStatus: PurchaseStatus) {}
    fun onPurchaseResult(store: StoreType, success: Boolean) {}
    fun onSkuDetailsEmpty() {}
    fun onKazPlansSelected(enabled: Boolean) {}
    fun onPlansDelivered(store: StoreType) {}
    fun onPlansDeliveryFailed(store: StoreType, e: Exception) {}
    fun onPurchaseError(store: StoreType, errorCode: Int) {}
    fun onPurchaseSuccess(store: StoreType, productId: String) {}
    fun onPaymentStart(store: StoreType, productId: String) {}
    fun onStoreSelected(store: StoreType) {}
    fun onSkusLoaded(skus: List<String>) {}
    fun sendPurchaseDetail(price: Long, vararg params: String) {}
}
