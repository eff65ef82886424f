/*
 * Reconciles RuStore purchases made on the device with the subscriptions the backend reports, and
 * sends purchase tokens to the backend for validation. Every network and store call goes through
 * RustoreBillingRepositoryV2, while this class does the filtering and merging. With checkStatus
 * set, getServerSubscription fetches the server list, then validates local purchases the server
 * lacks. It reuses the statuses kept in validateStatusMap from the previous run and re-sends only
 * new tokens or tokens whose last status was an error. Purchases that fail validation come back as
 * synthesized subscription states keyed by product id.
 */
package ru.pelraro.cloud.billing.interactor.rustore

import billing.BillingDependencies
import app.billing.model.Inventory
import ru.pelraro.cloud.billing.domains.rustore.CloudRustorePurchase
import ru.pelraro.cloud.billing.domains.rustore.CloudRustoreSkuDetails
import ru.pelraro.cloud.billing.domains.rustore.RustorePurchaseValidateRequest
import ru.pelraro.cloud.billing.domains.rustore.RustoreServerSubscriptionState
import ru.pelraro.cloud.billing.domains.rustore.RustoreValidateStatus
import ru.pelraro.cloud.billing.domains.rustore.Services
import ru.pelraro.cloud.billing.exceptions.SendPurchaseToServerException
import ru.pelraro.cloud.billing.repository.rustore.RustoreBillingRepositoryV2
import ru.rustore.sdk.billingclient.model.purchase.Purchase

class RustorePurchaseInteractor(
    private val rustoreBillingRepository: RustoreBillingRepositoryV2
) {
    /**
     * Validation results keyed by purchase token, kept between calls on this instance. The whole
     * map is replaced at the end of each checked getServerSubscription call.
     */
    private var validateStatusMap = mutableMapOf<String, RustoreValidateStatus>()

    companion object {
        fun create(): RustorePurchaseInteractor {
            return RustorePurchaseInteractor(BillingDependencies.instance.rustoreBillingRepository)
        }

        /** One shared interactor, created on first use. */
        private val shared by lazy { create() }

        // getInstance returns the same lazily built interactor every time, so its validation cache
        // is shared; create() builds a separate instance with an empty cache.
        fun getInstance() = shared
    }

    suspend fun getCloudRustoreProducts(productIds: List<String>): Result<List<CloudRustoreSkuDetails>> {
        return rustoreBillingRepository.getCloudRustoreProducts(productIds)
    }

    suspend fun getInventory(productIds: List<String>): Result<Inventory> {
        return rustoreBillingRepository.getInventory(productIds)
    }

    suspend fun getPurchase(): Result<List<CloudRustorePurchase>> {
        return rustoreBillingRepository.getCloudRustorePurchases()
    }

    /**
     * Returns local store purchases whose product id has no server subscription; an empty local
     * list returns early without calling the server.
     */
    suspend fun getRustorePurchasesNoServer(source: String): Result<List<CloudRustorePurchase>> {
        return runCatching {
            val purchaseList = rustoreBillingRepository.getRustorePurchases().getOrThrow()
            if (purchaseList.isEmpty()) {
                return@runCatching emptyList()
            }
            // The status check is off here, so only the raw server list is used for the filter.
            val serverSubscription = getServerSubscription(false, source).getOrThrow()
            purchaseList
                .filter {
                    !serverSubscription.contains(it.productId)
                }
                .map { CloudRustorePurchase(it) }
        }
    }

    suspend fun getServerSubscription(
        checkStatus: Boolean,
        source: String
    ): Result<Map<String, RustoreServerSubscriptionState>> {
        return runCatching {
            val serverMap = rustoreBillingRepository
                .getServerSubscriptions(source)
                .getOrThrow()
                .associateBy { it.productId }
            // Without checkStatus the server list is returned as is; if two entries share a
            // product id, associateBy keeps the last one.
            if (!checkStatus) {
                return@runCatching serverMap
            }
            val rustorePurchase = getRustorePurchaseToRustoreServerSubscription(serverMap, source).getOrThrow()
            // Synthesized failure entries go in first, and a server entry is added only under a
            // product id not already present, so on a clash the synthesized entry is kept.
            rustorePurchase.toMutableMap().apply {
                for (item in serverMap) {
                    if (containsKey(item.key)) {
                        continue
                    }
                    put(item.key, item.value)
                }
            }
        }
    }

    private suspend fun getRustorePurchaseToRustoreServerSubscription(
        skipSubscription: Map<String, RustoreServerSubscriptionState>,
        source: String
    ): Result<Map<String, RustoreServerSubscriptionState>> {
        return runCatching {
            val purchaseList = rustoreBillingRepository.getRustorePurchases().getOrThrow()
            val purchaseMap = mutableMapOf<String, Purchase>()
            for (purchase in purchaseList) {
                // Products the server already reports are skipped, and purchases without a
                // subscription token are dropped because this map is keyed by token.
                if (skipSubscription.containsKey(purchase.productId)) {
                    continue
                }
                purchase.subscriptionToken?.let {
                    purchaseMap[it] = purchase
                }
            }
            val validateMap = mutableMapOf<String, RustoreValidateStatus>()
            // Re-checks every token cached last time. Example: the cache holds A and B, the check
            // returns A as ok and B as error, and the local tokens are B and C; then A is kept,
            // and B and C are sent for validation.
            checkValidateStatus(validateStatusMap.values.toList(), source).getOrThrow().forEach {
                if (it.purchaseStatus.isError()) {
                    // значит нужно провалидировать
                    return@forEach
                }
                validateMap[it.purchaseToken] = it
                purchaseMap.remove(it.purchaseToken)
            }
            // Results from this request overwrite rechecked entries with the same token when
            // merged below.
            val validate = validateRustorePurchases(purchaseMap.values.toList(), source)
                .getOrThrow()
                .associateBy { it.purchaseToken }
            validateMap.putAll(validate)
            validateStatusMap = validateMap
            // Only purchases validated in this call with a non-success status are reported; tokens
            // answered by the recheck above are not. A repeated product id keeps the last entry.
            purchaseList.mapNotNull {
                val purchase = validate[it.subscriptionToken]
                if (purchase == null || purchase.purchaseStatus.isSuccess()) {
                    // значит все ок
                    return@mapNotNull null
                } else {
                    // A missing purchase time becomes 0 and is used for both time fields of the
                    // state.
                    val time = it.purchaseTime?.time ?: 0L
                    it.productId to RustoreServerSubscriptionState(
                        it.subscriptionToken ?: "",
                        time,
                        time,
                        it.productId,
                        "",
                        Services(0L),
                        null,
                        purchase.purchaseStatus
                    )
                }
            }.associate { it }
        }
    }

    private suspend fun checkValidateStatus(
        validate: List<RustoreValidateStatus>,
        source: String
    ): Result<List<RustoreValidateStatus>> {
        val purchaseToken = validate.map { it.purchaseToken }
        return checkValidateStatusByPurchaseTokens(purchaseToken, source)
    }

    private suspend fun checkValidateStatusByPurchaseTokens(
        purchaseToken: List<String>,
        source: String
    ): Result<List<RustoreValidateStatus>> {
        return rustoreBillingRepository.getValidateStatus(purchaseToken, source)
    }

    private suspend fun validateRustorePurchases(
        purchaseList: List<Purchase>,
        source: String
    ): Result<List<RustoreValidateStatus>> {
        return validatePurchaseRequest(
            purchaseList.map {
                RustorePurchaseValidateRequest(
                    it.subscriptionToken ?: "",
                    it.productId
                )
            },
            source
        )
    }

    /**
     * Any failure, including a null sku hitting !!, is rethrown as SendPurchaseToServerException
     * carrying the original purchases.
     */
    @Throws(SendPurchaseToServerException::class)
    suspend fun validate(
        purchases: List<CloudRustorePurchase>,
        source: String
    ): List<RustoreValidateStatus> {
        try {
            return validatePurchaseRequest(
                purchases.map { RustorePurchaseValidateRequest(it.getSubscriptionToken(), it.sku!!) },
                source
            ).getOrThrow()
        } catch (e: Throwable) {
            throw SendPurchaseToServerException(e, purchases)
        }
    }

    /**
     * Used by both validation paths; it forwards the requests to the repository unchanged.
     */
    suspend fun validatePurchaseRequest(
        purchaseValidates: List<RustorePurchaseValidateRequest>,
        source: String
    ): Result<List<RustoreValidateStatus>> {
        return rustoreBillingRepository.validate(purchaseValidates, source)
    }
}
