/*
 * Reconciles Google Play purchases held on the device with a server that validates them, all
 * through one repository. getServerSubscription loads server subscription states keyed by product
 * id and, when asked to check status, adds states for device purchases the server does not list.
 * For those purchases, tokens cached from the previous run are re-checked first, the rest are
 * validated fresh, and the cache is replaced with both results. getGooglePurchasesNoServer instead
 * returns device purchases whose first SKU has no server subscription, while the remaining public
 * methods forward to the repository.
 */
package ru.pelraro.cloud.billing.interactor.google

import com.android.billingclient.api.Purchase
import billing.BillingDependencies
import app.billing.model.Inventory
import ru.pelraro.cloud.billing.domains.google.CloudGooglePurchase
import ru.pelraro.cloud.billing.domains.google.CloudGoogleSkuDetails
import ru.pelraro.cloud.billing.domains.google.GooglePurchaseValidateRequest
import ru.pelraro.cloud.billing.domains.google.GoogleServerSubscriptionState
import ru.pelraro.cloud.billing.domains.google.GoogleValidateStatus
import ru.pelraro.cloud.billing.domains.google.Services
import ru.pelraro.cloud.billing.exceptions.SendPurchaseToServerException
import ru.pelraro.cloud.billing.listeners.BillingAnalyticsReporter
import ru.pelraro.cloud.billing.repository.google.GoogleBillingRepositoryV2

class GooglePurchaseInteractor(private val googleBillingRepository: GoogleBillingRepositoryV2) {
    /**
     * Maps purchase token to its last known validate status; it is read and then replaced as a
     * whole on each successful check-status run, so it persists across calls on the same instance.
     */
    private var statusCache = mutableMapOf<String, GoogleValidateStatus>()

    companion object {
        // Each call builds a separate interactor with its own empty cache; getInstance always
        // returns the same lazily created one.
        fun create() = GooglePurchaseInteractor(BillingDependencies.instance.googleBillingRepository)

        /** One shared interactor, created on first use. */
        private val shared by lazy { create() }

        fun getInstance() = shared
    }

    /**
     * Any failing repository call, or a purchase with an empty SKU list, makes the whole Result a
     * failure before the cache is replaced. Example: the server lists x, and device purchases have
     * SKUs x, y and z with y's token cached as a non-error status. x is skipped and y is removed
     * from pending, so only z is validated; if z is not a success, the result is {z: state}.
     */
    private suspend fun getGooglePurchaseToGoogleServerSubscription(
        skipSubscription: Map<String, GoogleServerSubscriptionState>,
        source: String
    ): Result<Map<String, GoogleServerSubscriptionState>> = kotlin.runCatching {
        val purchases = googleBillingRepository.getGooglePurchases().getOrThrow()

        val purchasesTemp = mutableMapOf<String, Purchase>()
        purchases.forEach { purchase ->
            if (purchase.skus.size > 1) {
                BillingAnalyticsReporter.onSkusLoaded(purchase.skus)
            }
            // Purchases are matched to server entries only by their first SKU.
            if (skipSubscription.containsKey(purchase.skus.first())) return@forEach
            purchasesTemp[purchase.purchaseToken] = purchase
        }

        val updatedStatuses = mutableMapOf<String, GoogleValidateStatus>()
        // Statuses that come back as errors are dropped, so their purchases stay pending and are
        // validated again below.
        checkValidateStatus(statusCache.values.toList(), source).getOrThrow().forEach { state ->
            if (state.purchaseStatus.isError()) {
                return@forEach
            }
            updatedStatuses[state.purchaseToken] = state
            purchasesTemp.remove(state.purchaseToken)
        }

        // The cache becomes the re-checked non-error statuses plus every new status, so tokens
        // whose re-check errored fall out of it.
        val validatedStatuses = validateGooglePurchases(purchasesTemp.values.toList(), source).getOrThrow()
            .associateBy { it.purchaseToken }.also { updatedStatuses.putAll(it) }
            .also { statusCache = updatedStatuses }

        // Only purchases validated in this call whose status is not a success are reported
        val finalList = mutableMapOf<String, GoogleServerSubscriptionState>()
        purchases.forEach { purchase ->
            val status = validatedStatuses[purchase.purchaseToken] ?: return@forEach
            if (status.purchaseStatus.isSuccess()) {
                return@forEach
            }
            if (purchase.skus.size > 1) {
                BillingAnalyticsReporter.onSkusLoaded(purchase.skus)
            }
            // Keyed by first SKU, which by the skip above never matches a server product id.
            finalList[purchase.skus.first()] = GoogleServerSubscriptionState(
                purchase.purchaseToken,
                purchase.purchaseTime,
                purchase.purchaseTime,
                purchase.skus.first(),
                "",
                Services(0L),
                null,
                status.purchaseStatus
            )
        }

        finalList
    }

    suspend fun getPurchase(): Result<List<CloudGooglePurchase>> {
        return googleBillingRepository.getCloudGooglePurchases()
    }

    suspend fun getInventory(productIds: List<String>): Result<Inventory> {
        return googleBillingRepository.getInventory(productIds)
    }

    suspend fun getCloudGoogleProducts(productIds: List<String>): Result<List<CloudGoogleSkuDetails>> {
        return googleBillingRepository.getCloudGoogleProducts(productIds)
    }

    /**
     * The return statements inside the inline runCatching leave this function directly, so a
     * server failure comes back as the inner failed Result.
     */
    suspend fun getGooglePurchasesNoServer(source: String): Result<List<CloudGooglePurchase>> =
        kotlin.runCatching {
            val purchases = googleBillingRepository.getGooglePurchases().getOrThrow()
            // No device purchases means no server request is made.
            if (purchases.isEmpty()) {
                return kotlin.runCatching { emptyList() }
            }

            return kotlin.runCatching {
                // Status checking is off here, so only the server's own product ids are used for
                // filtering.
                getServerSubscription(false, source).getOrThrow()
                    .run {
                        purchases.filter { purchase ->
                            if (purchase.skus.size > 1) {
                                BillingAnalyticsReporter.onSkusLoaded(purchase.skus)
                            }
                            if (containsKey(purchase.skus.first())) {
                                return@filter false
                            } else {
                                true
                            }
                        }
                    }
                    .map { CloudGooglePurchase(it) }
            }
        }

    suspend fun getServerSubscription(
        checkStatus: Boolean,
        source: String
    ): Result<Map<String, GoogleServerSubscriptionState>> = kotlin.runCatching {
        // If the server lists one product id twice, associateBy keeps the later state.
        googleBillingRepository.getServerSubscriptions(source)
            .mapCatching { states ->
                states.associateBy { it.productId }
                    .let { serverSubscriptions ->
                        if (checkStatus) {
                            val out = mutableMapOf<String, GoogleServerSubscriptionState>()
                            val bilingState =
                                getGooglePurchaseToGoogleServerSubscription(serverSubscriptions, source).getOrThrow()
                            out.putAll(bilingState)
                            // Device-derived keys never collide with server keys, so this loop
                            // adds every server entry and the result is their union.
                            serverSubscriptions.forEach { item ->
                                if (!out.containsKey(item.key)) out[item.key] = item.value
                            }
                            out
                        } else {
                            serverSubscriptions
                        }
                    }
            }
            .getOrThrow()
    }

    @Throws(SendPurchaseToServerException::class)
    suspend fun validate(
        purchases: List<CloudGooglePurchase>,
        source: String
    ): List<GoogleValidateStatus> {
        // Any failure, including cancellation, is rethrown as SendPurchaseToServerException
        // carrying the original purchases.
        try {
            return validatePurchaseRequest(
                purchases.map { purchase ->
                    GooglePurchaseValidateRequest(purchase.purchaseToken, purchase.sku)
                },
                source
            ).getOrThrow()
        } catch (e: Throwable) {
            throw SendPurchaseToServerException(e, purchases)
        }
    }

    private suspend fun validateGooglePurchases(
        purchases: List<Purchase>,
        source: String
    ): Result<List<GoogleValidateStatus>> {
        // Each request uses the purchase's first SKU; purchases with several SKUs are still
        // reported to analytics.
        return validatePurchaseRequest(
            purchases.map {
                GooglePurchaseValidateRequest(
                    it.purchaseToken,
                    it.skus.first()
                ).also { _ ->
                    if (it.skus.size > 1) {
                        BillingAnalyticsReporter.onSkusLoaded(it.skus)
                    }
                }
            },
            source
        )
    }

    suspend fun validatePurchaseRequest(
        purchaseValidates: List<GooglePurchaseValidateRequest>, source: String
    ): Result<List<GoogleValidateStatus>> {
        return googleBillingRepository.validate(purchaseValidates, source)
    }

    private suspend fun checkValidateStatus(
        purchaseList: List<GoogleValidateStatus>, source: String
    ): Result<List<GoogleValidateStatus>> {
        // Only the tokens are sent; the cached statuses themselves are not reused.
        return checkValidateStatusByPurchaseTokens(purchaseList.map { it.purchaseToken }, source)
    }

    private suspend fun checkValidateStatusByPurchaseTokens(
        purchaseTokens: List<String>, source: String
    ): Result<List<GoogleValidateStatus>> {
        return googleBillingRepository.getValidateStatus(purchaseTokens, source)
    }
}
