/*
 * Wraps the billing backend service and the on-device Google Play billing helper behind suspend
 * calls. Product details and local purchases come from the helper, while server products,
 * subscriptions and receipt statuses come from the service. Validation first posts each receipt
 * and then reads that receipt's status back by token. Each status read is reported to analytics
 * and passed to ProductUtils, and tokens the server reports as not found are left out of the
 * results.
 */
package ru.pelraro.cloud.billing.data.sources.google

import app.billing.mapping.toSubscription
import app.billing.subscription.SubscriptionInfo
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import ru.pelraro.cloud.billing.data.api.GoogleBillingService
import ru.pelraro.cloud.billing.domains.buy.PurchaseStatus
import ru.pelraro.cloud.billing.domains.google.GooglePurchaseValidateRequest
import ru.pelraro.cloud.billing.domains.google.GoogleServerProduct
import ru.pelraro.cloud.billing.domains.google.GoogleServerSubscriptionState
import ru.pelraro.cloud.billing.domains.google.GoogleSubscriptionState
import ru.pelraro.cloud.billing.domains.google.GoogleValidateStatus
import ru.pelraro.cloud.billing.domains.google.GoogleValidateStatusRequest
import ru.pelraro.cloud.billing.domains.google.models.SubscriptionOS
import ru.pelraro.cloud.billing.helpers.StoreType
import ru.pelraro.cloud.billing.helpers.google.GoogleBillingHelper
import ru.pelraro.cloud.billing.listeners.BillingAnalyticsReporter
import ru.pelraro.cloud.billing.utils.ProductUtils
import ru.pelraro.cloud.library.extensions.findEnumByName

class GoogleBillingRemoteDataSource(
    private val googleBillingService: GoogleBillingService,
    private val googleBillingHelper: GoogleBillingHelper
) {

    /**
     * Returns null when the server reports the token as not found. Otherwise it builds a status
     * using !! on productId and purchaseToken, so a found status missing either of them throws
     * NullPointerException.
     */
    private suspend fun getValidateStatus(
        purchaseToken: String,
        source: String,
    ): GoogleValidateStatus? {
        val validateStatus = googleBillingService.getGoogleReceiptStatus(
            GoogleValidateStatusRequest(purchaseToken),
            source,
        )

        // Reported before the not-found check, so analytics also receives not-found results.
        BillingAnalyticsReporter.onValidateStatus(StoreType.GOOGLE, validateStatus.purchaseStatus)

        if (validateStatus.purchaseStatus.isNotFound()) return null

        return GoogleValidateStatus(
            productId = validateStatus.productId!!,
            purchaseToken = validateStatus.purchaseToken!!,
            purchaseStatus = validateStatus.purchaseStatus
        ).apply {
            ProductUtils.sendingUnShippedProducts(StoreType.GOOGLE, productId, purchaseStatus)
        }
    }

    suspend fun getProductDetails(productIds: List<String>): List<ProductDetails> {
        return googleBillingHelper.getProductDetails(productIds)
    }

    suspend fun getPurchases(): List<Purchase> {
        return googleBillingHelper.getPurchases()
    }

    suspend fun getServerProducts(source: String): List<GoogleServerProduct> {
        return googleBillingService.getGoogleProductList(source)
    }

    suspend fun getServerSubscriptions(source: String): List<GoogleServerSubscriptionState> {
        val subscriptions = googleBillingService.getGoogleSubscriptionList(source)

        return subscriptions.map {
            // Every server subscription is given status A, both in the call to ProductUtils and in
            // the returned state.
            ProductUtils.sendingUnShippedProducts(StoreType.GOOGLE, it.productId, PurchaseStatus.A)

            // server timestamps are in seconds
            GoogleServerSubscriptionState(
                purchaseToken = it.purchaseToken,
                startAt = it.startAt * 1000L,
                expireAt = it.expireAt * 1000L,
                productId = it.productId,
                order = it.order,
                services = it.services,
                state = GoogleSubscriptionState.values().findEnumByName(it.state),
                purchaseStatus = PurchaseStatus.A
            )
        }
    }

    suspend fun getSubscriptions(): List<SubscriptionInfo> {
        val subscriptions = googleBillingService.getGoogleBillingInfo().subscriptions

        // Subscriptions whose mapped os is UNKNOWN are dropped from the result.
        val result = subscriptions
            .map { it.toSubscription() }
            .filter { it.os != SubscriptionOS.UNKNOWN }
        return result
    }

    suspend fun getValidateStatus(
        purchaseTokens: List<String>,
        source: String,
    ): List<GoogleValidateStatus> {
        // An empty token list returns without any network call.
        if (purchaseTokens.isEmpty()) return emptyList()

        // Tokens are checked one at a time, in order. Not-found tokens yield null and are dropped,
        // so three tokens with one unknown give a list of two.
        return purchaseTokens.mapNotNull { getValidateStatus(it, source) }
    }

    suspend fun validate(
        purchaseValidates: List<GooglePurchaseValidateRequest>,
        source: String,
    ): List<GoogleValidateStatus> {
        if (purchaseValidates.isEmpty()) return emptyList()

        // Requests are handled one after another. Each reports a purchase start, posts its
        // receipt, then reads back its status.
        return purchaseValidates.mapNotNull { validate ->
            BillingAnalyticsReporter.onPurchaseStart(StoreType.GOOGLE, validate.productId)
            // The value returned by this call is not used. The result comes from the status read
            // that follows, so that read must come after the post.
            googleBillingService.validateGoogleReceipt(validate, source)
            getValidateStatus(validate.purchaseToken, source)
        }
    }
}
