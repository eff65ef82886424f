/*
 * Turns billing events into named analytics packets, most of them tagged with the store name, and
 * passes every listener event on to a delegate that can be replaced. The delegate starts as an
 * anonymous listener that inherits only the empty defaults, so events raised before setDelegate
 * produce reports and nothing else. Play billing purchase updates take a separate path through
 * sendPurchaseToMyTracker, which fills a MyTracker visitor with the response code and the purchase
 * list.
 */
package ru.pelraro.cloud.billing.listeners

import com.android.billingclient.api.Purchase
import ru.pelraro.cloud.billing.domains.CloudPurchase
import ru.pelraro.cloud.billing.domains.CloudSkuDetails
import ru.pelraro.cloud.billing.domains.buy.PurchaseStatus
import ru.pelraro.cloud.billing.helpers.StoreType
import ru.pelraro.cloud.library.utils.logs.LoggerProxy
import ru.pelraro.cloud.reporting.collectors.mytracker.MyTrackerVisitor
import ru.pelraro.cloud.reporting.packets.ReportDsl
import ru.pelraro.cloud.reporting.reportPacket

/**
 * Forwards each billing event to an optional delegate and, for most events, also reports it
 * itself. onPurchaseResult, onStoreSelected and onSkusLoaded are only forwarded, with no report of their
 * own.
 */
object BillingAnalyticsReporter : BillingAnalyticsListener {

    /**
     * Replaced by setDelegate. Until then its methods are the interface defaults with empty
     * bodies.
     */
    private var delegate: BillingAnalyticsListener = object : BillingAnalyticsListener {}

    override fun onPurchaseSendSuccess(store: StoreType, skuDetails: CloudSkuDetails) {
        reportPacket(ReportDsl.namedWithParams("billing_send_purchase_success", mapOf("store" to store.name)))
        delegate.onPurchaseSendSuccess(store, skuDetails)
    }

    override fun onPurchaseStart(store: StoreType, productId: String) {
        // Only the store goes into the packet. productId reaches the delegate alone, as in the
        // send-fail event below.
        reportPacket(ReportDsl.namedWithParams("billing_send_purchase_start", mapOf("store" to store.name)))
        delegate.onPurchaseStart(store, productId)
    }

    override fun onPurchaseSendFailed(store: StoreType, productId: String, purchase: CloudPurchase?, status: PurchaseStatus?, e: Exception) {
        reportPacket(ReportDsl.namedWithParams("billing_send_purchase_fail", mapOf("store" to store.name)))
        delegate.onPurchaseSendFailed(store, productId, purchase, status, e)
    }

    override fun onValidateStatus(store: StoreType, purchaseStatus: PurchaseStatus) {
        reportPacket(ReportDsl.namedWithParams("billing_validate_status", mapOf("store" to store.name)))
        delegate.onValidateStatus(store, purchaseStatus)
    }

    override fun onPurchaseResult(store: StoreType, success: Boolean) {
        delegate.onPurchaseResult(store, success)
    }

    override fun onSkuDetailsEmpty() {
        reportPacket(ReportDsl.namedWithDefaults("billing_sku_detail_is_empty"))
        delegate.onSkuDetailsEmpty()
    }

    override fun onKazPlansSelected(enabled: Boolean) {
        reportPacket(ReportDsl.namedWithParams("kaz_plans_selected", mapOf("enabled" to enabled.toString())))
        delegate.onKazPlansSelected(enabled)
    }

    override fun onPlansDelivered(store: StoreType) {
        reportPacket(ReportDsl.namedWithParams("plans_delivered_to_ui_success", mapOf("store" to store.name)))
        delegate.onPlansDelivered(store)
    }

    override fun onPlansDeliveryFailed(store: StoreType, e: Exception) {
        reportPacket(ReportDsl.namedWithParams("plans_delivered_to_ui_fail", mapOf("store" to store.name)))
        delegate.onPlansDeliveryFailed(store, e)
    }

    override fun onPurchaseError(store: StoreType, errorCode: Int) {
        // The error code goes in as decimal text next to the store name, so errorCode 7 is sent as
        // "7".
        reportPacket(ReportDsl.namedWithParams("purchase_error", mapOf("store" to store.name, "errorCode" to errorCode.toString())))
        delegate.onPurchaseError(store, errorCode)
    }

    override fun onPurchaseSuccess(store: StoreType, productId: String) {
        // This is the only packet that carries the product id under the key "product". The
        // payment-start packets use "product_id".
        reportPacket(ReportDsl.namedWithParams("purchase_success", mapOf("store" to store.name, "product" to productId)))
        delegate.onPurchaseSuccess(store, productId)
    }

    override fun onPaymentStart(store: StoreType, productId: String) {
        // The delegate is notified before any report here, unlike the other overrides, so it
        // receives the call for every store type.
        delegate.onPaymentStart(store, productId)
        val params = mapOf("product_id" to productId)
        // The store is encoded in the event name rather than in a param. GOOGLE and HUAWEI each
        // get their own event.
        when (store) {
            StoreType.GOOGLE -> {
                reportPacket(ReportDsl.namedWithParams("payment_start_google", params))
            }
            StoreType.HUAWEI -> {
                reportPacket(ReportDsl.namedWithParams("payment_start_huawei", params))
            }
            else -> {
                // Any other store gets no packet, only a log line with the store name and the
                // product id.
                LoggerProxy.log(this, "Skip store ${store.name} -> $productId")
            }
        }
    }

    override fun onStoreSelected(store: StoreType) {
        delegate.onStoreSelected(store)
    }

    override fun onSkusLoaded(skus: List<String>) {
        delegate.onSkusLoaded(skus)
    }

    override fun sendPurchaseDetail(price: Long, vararg params: String) {
        reportPacket(ReportDsl.namedWithDefaults("send_purchase_detail"))
        // The spread operator passes the vararg array on as separate arguments. The price and
        // params reach only the delegate, and the packet carries just its name.
        delegate.sendPurchaseDetail(price, *params)
    }

    /**
     * Affects only events raised after this call. Events already handled are not replayed to the
     * new delegate.
     */
    fun setDelegate(billingAnalyticsProxy: BillingAnalyticsListener) {
        delegate = billingAnalyticsProxy
    }

    /**
     * Отправляет информацию о покупках в MyTracker.
     *
     * @param responseCode код ответа запроса покупок
     * @param purchases покупки
     */
    fun sendPurchaseToMyTracker(responseCode: Int, purchases: List<Purchase>?) {
        // Any exception from the logging, from building the packet or from sending it is caught
        // and logged, so none of them propagates to the caller.
        try {
            LoggerProxy.log(this, "[PURCHASE] Send purchase to Mytracker. responseCode = $responseCode purchases = $purchases")

            // A null list skips this logging but is still passed to the visitor below. A purchase
            // whose skus list is empty makes first() throw, which jumps to the catch and skips the
            // report for the whole batch.
            purchases?.forEach {
                LoggerProxy.log(this@BillingAnalyticsReporter, "[PURCHASE] Send purchase to Mytracker. ${it.skus.first()}")
            }

            reportPacket(
                ReportDsl.specifyAs(ReportDsl.forCurrentThread(), MyTrackerVisitor::class) {
                    fillPurchaseVisitor(responseCode, purchases, this)
                }
            )
            // Reached only when reportPacket returned without throwing.
            LoggerProxy.log(this, "[PURCHASE] Send purchase to Mytracker usccess.")
        } catch (e: Exception) {
            LoggerProxy.logException(e)
        }
    }

    /**
     * Marks the event as PURCHASE_UPDATED, then stores the response code and the purchases exactly
     * as given, including null.
     */
    private fun fillPurchaseVisitor(responseCode: Int, purchases: List<Purchase>?, visitor: MyTrackerVisitor) {
        with(visitor) {
            setType(MyTrackerVisitor.EventType.PURCHASE_UPDATED)
            setPurchaseResponseCode(responseCode)
            setPurchases(purchases)
        }
    }

}
