/*
 * Bridges RuStore billing: product and purchase queries from the device go through the helper,
 * while server product lists, subscription lists, receipt validation and status checks go through
 * the service. Each status lookup is reported to analytics, and each found status is passed to
 * unshipped-product tracking; not-found statuses are dropped from results.
 */
package ru.pelraro.cloud.billing.data.sources.rustore

import ru.pelraro.cloud.billing.data.api.RustoreBillingService
import ru.pelraro.cloud.billing.domains.buy.PurchaseStatus
import ru.pelraro.cloud.billing.domains.rustore.RustorePurchaseValidateRequest
import ru.pelraro.cloud.billing.domains.rustore.RustoreServerProduct
import ru.pelraro.cloud.billing.domains.rustore.RustoreServerSubscriptionState
import ru.pelraro.cloud.billing.domains.rustore.RustoreSubscriptionState
import ru.pelraro.cloud.billing.domains.rustore.RustoreValidateStatus
import ru.pelraro.cloud.billing.domains.rustore.RustoreValidateStatusRequest
import ru.pelraro.cloud.billing.helpers.StoreType
import ru.pelraro.cloud.billing.helpers.rustore.RustoreBillingHelper
import ru.pelraro.cloud.billing.listeners.BillingAnalyticsReporter
import ru.pelraro.cloud.billing.utils.ProductUtils
import ru.pelraro.cloud.library.extensions.findEnumByName
import ru.rustore.sdk.billingclient.model.product.Product
import ru.rustore.sdk.billingclient.model.purchase.Purchase

class RustoreBillingRemoteDataSource(
    private val service: RustoreBillingService,
    private val helper: RustoreBillingHelper,
) {

    /**
     * Analytics hears every response, including not-found ones, because the report runs before the
     * not-found check.
     */
    private suspend fun getValidateStatus(purchaseToken: String, source: String): RustoreValidateStatus? {
        val response = service.getRustoreReceiptStatus(
            request = RustoreValidateStatusRequest(purchaseToken),
            source = source
        )

        BillingAnalyticsReporter.onValidateStatus(StoreType.RUSTORE, response.purchaseStatus)
        if (response.purchaseStatus.isNotFound()) return null

        // A found status is assumed to carry productId and purchaseToken; if either is null, the
        // non-null assertion throws NullPointerException and aborts the caller's whole batch.
        val status = RustoreValidateStatus(
            productId = response.productId!!,
            purchaseToken = response.purchaseToken!!,
            purchaseStatus = response.purchaseStatus,
        )
        ProductUtils.sendingUnShippedProducts(
            StoreType.RUSTORE,
            status.productId,
            status.purchaseStatus
        )
        return status
    }

    suspend fun getProducts(productIds: List<String>): List<Product> = helper.getProducts(productIds)

    suspend fun getPurchases(): List<Purchase> = helper.getPurchases()

    suspend fun getServerProducts(source: String): List<RustoreServerProduct> {
        return service.getRustoreProductList(source)
    }

    suspend fun getServerSubscriptions(source: String): List<RustoreServerSubscriptionState> {
        // Each server subscription is marked PurchaseStatus.A, both in unshipped tracking and in
        // the returned state. Timestamps are scaled by 1000, so a startAt of 1700 becomes 1700000.
        return service.getRustoreSubscriptionList(source).map {
            ProductUtils.sendingUnShippedProducts(StoreType.RUSTORE, it.productId, PurchaseStatus.A)
            RustoreServerSubscriptionState(
                purchaseToken = it.purchaseToken,
                startAt = it.startAt * 1000,
                expireAt = it.expireAt * 1000,
                productId = it.productId,
                order = it.order,
                services = it.services,
                state = RustoreSubscriptionState.values().findEnumByName(it.state),
                purchaseStatus = PurchaseStatus.A,
            )
        }
    }

    /**
     * Tokens are checked one at a time, in order, each with its own request. Not-found tokens are
     * skipped, so three tokens with one unknown yield two statuses. An exception from any lookup
     * discards the results gathered so far.
     */
    suspend fun getValidateStatus(purchaseTokens: List<String>, source: String): List<RustoreValidateStatus> {
        if (purchaseTokens.isEmpty()) return emptyList()
        return mutableListOf<RustoreValidateStatus>().apply {
            for (purchaseToken in purchaseTokens) {
                val status = getValidateStatus(purchaseToken, source)
                if (status != null) {
                    add(status)
                }
            }
        }
    }

    suspend fun validate(
        purchaseValidates: List<RustorePurchaseValidateRequest>,
        source: String
    ): List<RustoreValidateStatus> {
        if (purchaseValidates.isEmpty()) return emptyList()
        return mutableListOf<RustoreValidateStatus>().apply {
            for (purchaseValidate in purchaseValidates) {
                // The purchase-start event is sent before the receipt is submitted, so it is
                // recorded even when validation later fails.
                BillingAnalyticsReporter.onPurchaseStart(StoreType.RUSTORE, purchaseValidate.productId)
                // The validation response is discarded; the status is fetched separately
                // afterwards, so it reflects the state after this submission.
                service.validateRustoreReceipt(purchaseValidate, source)
                val status = getValidateStatus(purchaseValidate.purchaseToken, source)
                if (status != null) {
                    add(status)
                }
            }
        }
    }

    companion object

}
