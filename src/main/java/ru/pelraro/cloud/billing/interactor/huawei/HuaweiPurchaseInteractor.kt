/*
 * Turns Huawei store purchases into subscription states by combining them with subscriptions the
 * server already knows and with server-side validation results. getServerSubscription loads the
 * server list and, when asked to check status, passes it as the skip map to
 * getHuaweiPurchaseToHuaweiServerSubscription. That method validates only the remaining local
 * purchases. It keeps the last round of validation statuses in an instance field, so each call
 * first re-checks them and only sends purchases that lack a usable status. Every repository
 * failure is rethrown inside runCatching, so one failed step fails the whole Result.
 */
package ru.pelraro.cloud.billing.interactor.huawei

import billing.BillingDependencies
import ru.pelraro.cloud.billing.domains.huawei.CloudHuaweiPurchase
import ru.pelraro.cloud.billing.domains.huawei.CloudHuaweiSkuDetails
import ru.pelraro.cloud.billing.domains.huawei.HuaweiPurchaseValidate
import ru.pelraro.cloud.billing.domains.huawei.HuaweiPurchaseValidateStatus
import ru.pelraro.cloud.billing.domains.huawei.HuaweiServerSubscriptionState
import ru.pelraro.cloud.billing.domains.huawei.Services
import ru.pelraro.cloud.billing.exceptions.SendPurchaseToServerException
import ru.pelraro.cloud.billing.helpers.huawei.HuaweiPurchaseData
import ru.pelraro.cloud.billing.repository.huawei.HuaweiBillingRepository
import ru.pelraro.cloud.library.utils.preferences.PreferencesFacade

class HuaweiPurchaseInteractor(private val repository: HuaweiBillingRepository) {

    /**
     * Holds the statuses from the previous call and is replaced wholesale at the end of each one,
     * so its state belongs to this instance and is not shared with objects made by create().
     */
    private var validateStatuses: Map<String, HuaweiPurchaseValidateStatus> = mutableMapOf()

    /**
     * skipSubscription is keyed by productId, and any local purchase with such a productId is
     * neither validated nor returned.
     */
    suspend fun getHuaweiPurchaseToHuaweiServerSubscription(skipSubscription: Map<String, HuaweiServerSubscriptionState>): Result<Map<String, HuaweiServerSubscriptionState>> = runCatching {
        val purchases = repository.fetchPurchases()
        // Keyed by purchaseToken, so each entry still left in this map after the re-check is sent
        // for validation.
        val subscriptions = purchases
                .filterNot { skipSubscription.containsKey(it.inAppPurchaseData.productId) }
                .associateBy { it.inAppPurchaseData.purchaseToken }.toMutableMap()

        val validateStatuses = mutableMapOf<String, HuaweiPurchaseValidateStatus>()

        // Statuses that now report an error are dropped, so their purchases stay in subscriptions
        // and are validated again below.
        checkValidateStatus(this@HuaweiPurchaseInteractor.validateStatuses.values.toList())
                .getOrThrow()
                .filterNot { it.purchaseStatus.isError() }
                .forEach {
                    validateStatuses[it.purchaseToken] = it
                    subscriptions.remove(it.purchaseToken)
                }

        val purchasesForValidation = subscriptions.values.toList()
        // If validation fails, getOrThrow fails the whole call and the stored statuses are left
        // unchanged.
        val newStatuses = validateHuaweiPurchases(purchasesForValidation).getOrThrow().associateBy { it.purchaseToken }
        validateStatuses.putAll(newStatuses)

        this@HuaweiPurchaseInteractor.validateStatuses = validateStatuses
        // Only purchases validated in this call are turned into subscription states
        purchases
                .mapNotNull { purchase -> newStatuses[purchase.inAppPurchaseData.purchaseToken]?.let { purchase.inAppPurchaseData to it } }
                .filter { it.second.purchaseStatus.isSuccess() }
                .filter { it.second.email == null || it.second.email.equals(PreferencesFacade.getUserEmail(), ignoreCase = true) }
                .map { (data, status) ->
                    HuaweiServerSubscriptionState(
                            id = data.purchaseToken,
                            startAt = data.oriPurchaseTime,
                            expireAt = data.expirationDate,
                            productId = data.productId,
                            order = status.orderId,
                            subscriptionId = status.subscriptionId,
                            services = Services(0L),
                            purchaseStatus = status.purchaseStatus)
                }
                .associateBy { it.productId }
    }

    /**
     * Returns the local purchases the server has no subscription for, and skips the server call
     * entirely when there are none.
     */
    suspend fun getHuaweiPurchasesNoServer(): Result<List<CloudHuaweiPurchase>> = runCatching {
        val purchases = repository.fetchPurchases()
        if (purchases.isEmpty()) return@runCatching emptyList()

        // Passing false returns the raw server list without validating anything locally.
        val serverSubscriptions = getServerSubscription(false)
                .getOrThrow()
        val purchaseList = purchases
                .filterNot { serverSubscriptions.containsKey(it.inAppPurchaseData.productId) }

        return@runCatching purchaseList.map { CloudHuaweiPurchase(it) }
    }

    suspend fun getInventory(productIds: List<String>) = repository.getInventory(productIds)

    suspend fun getPurchase() = repository.getCloudHuaweiPurchases()

    /**
     * Example: the server knows product A, and local purchases exist for A and B. A is skipped, B
     * is validated, and the result is {B: locally validated state, A: server state}.
     */
    suspend fun getServerSubscription(checkStatus: Boolean) = runCatching {
        // Keyed by productId, so when two server entries share a productId the later one wins.
        val serverSubscriptions = repository.getServerSubscriptions()
                .getOrThrow()
                .map { it.productId to it }
                .toMap()
        if (!checkStatus) return@runCatching serverSubscriptions

        val purchases = getHuaweiPurchaseToHuaweiServerSubscription(serverSubscriptions)
                .getOrThrow()
                .toMutableMap()

        // Server subscriptions fill in products that have no locally validated purchase
        serverSubscriptions.forEach { purchase ->
            if (!purchases.containsKey(purchase.key)) {
                purchases[purchase.key] = purchase.value
            }
        }
        return@runCatching purchases
    }


    /**
     * Any failure, including a failed Result, is wrapped with the purchases that were being sent,
     * so callers get both the cause and the list.
     */
    @Throws(SendPurchaseToServerException::class)
    suspend fun validate(purchases: List<CloudHuaweiPurchase>): List<HuaweiPurchaseValidateStatus> {
        return try {
            val list = purchases.map { HuaweiPurchaseValidate(it.sku, it.subscriptionId, it.purchaseToken, it.orderId) }
            validatePurchaseRequest(list).getOrThrow()
        } catch (e: Throwable) {
            throw SendPurchaseToServerException(e, purchases)
        }
    }

    /**
     * The repository is queried by pairs of status id and productId rather than by purchase token.
     */
    private suspend fun checkValidateStatus(statuses: List<HuaweiPurchaseValidateStatus>): Result<List<HuaweiPurchaseValidateStatus>> {
        return checkValidateStatusByIds(
                statuses
                        .map { it.id to it.productId }
        )
    }

    private suspend fun checkValidateStatusByIds(statusIdAndProductIdList: List<Pair<String, String>>): Result<List<HuaweiPurchaseValidateStatus>> {
        return repository.getValidateStatus(statusIdAndProductIdList)
    }

    private suspend fun validateHuaweiPurchases(purchases: List<HuaweiPurchaseData>): Result<List<HuaweiPurchaseValidateStatus>> {
        return validatePurchaseRequest(
                purchases.map {
                    HuaweiPurchaseValidate(
                            productId = it.inAppPurchaseData.productId,
                            subscriptionId = it.inAppPurchaseData.subscriptionId,
                            purchaseToken = it.inAppPurchaseData.purchaseToken,
                            orderId = it.inAppPurchaseData.orderID)
                }
        )
    }

    private suspend fun validatePurchaseRequest(purchaseValidates: List<HuaweiPurchaseValidate>): Result<List<HuaweiPurchaseValidateStatus>> {
        return repository.validate(purchaseValidates)
    }

    companion object {
        fun create() = HuaweiPurchaseInteractor(BillingDependencies.instance.huaweiBillingRepository)

        /** One shared interactor, created on first use. */
        private val shared by lazy { create() }

        /**
         * Returns one lazily created instance, so callers share its cached validation statuses,
         * unlike callers of create().
         */
        fun getInstance() = shared
    }

    /**
     * Fails with the repository's own exception when its Result is a failure.
     */
    suspend fun getCloudHuaweiProducts(productIds: List<String>): Result<List<CloudHuaweiSkuDetails>> = runCatching { repository.getCloudHuaweiProducts(productIds).getOrThrow() }
}
