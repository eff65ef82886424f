/*
 * Assembles the list of Google plans offered to the user and keeps a numbered cache of the
 * account's subscriptions. getPlans loads the server products, the server subscription states and
 * the local plan catalogue, then requests the store inventory for every active and local SKU.
 * buildResult matches local plans against that inventory, taking matched purchases and active
 * states out of working copies. Whatever is left over becomes extra one-product plans.
 * getSubscriptions refills the id-keyed cache that getSubscription reads, so ids are valid only
 * until the next refill.
 */
package ru.pelraro.cloud.billing.interactor.google

import android.util.SparseArray
import app.billing.model.Inventory
import app.billing.subscription.CalculatedSubscriptionDetails
import app.billing.subscription.findQuotaByGb
import app.billing.subscription.parsePeriod
import billing.ProductLocalRepository
import billing.BillingDependencies
import localplan.LocalPlan
import ru.pelraro.cloud.billing.domains.CloudPurchase
import ru.pelraro.cloud.billing.domains.google.GoogleServerProduct
import ru.pelraro.cloud.billing.domains.google.GoogleServerSubscriptionState
import ru.pelraro.cloud.billing.domains.google.models.SubscriptionQuota
import ru.pelraro.cloud.billing.domains.product.LocalPlanInfo
import ru.pelraro.cloud.billing.domains.product.LocalProduct
import ru.pelraro.cloud.billing.domains.product.Plan
import ru.pelraro.cloud.billing.domains.product.PlansContainer
import ru.pelraro.cloud.billing.domains.product.PlansContainerMetaInfo
import ru.pelraro.cloud.billing.domains.product.Product
import ru.pelraro.cloud.billing.domains.product.ProductPeriod
import ru.pelraro.cloud.billing.helpers.StoreType
import ru.pelraro.cloud.billing.repository.google.GoogleBillingRepositoryV2
import ru.pelraro.cloud.network.interceptors.TimeServerHelper
import java.util.Date
import java.util.EnumMap
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

class GooglePlansInteractorV2(
    private val googlePurchaseInteractor: GooglePurchaseInteractor,
    private val googleBillingRepository: GoogleBillingRepositoryV2,
    private val localProductRepository: ProductLocalRepository
) {

    companion object {

        /**
         * Created once when the companion is initialised, from BillingDependencies.instance;
         * getInstance always returns this object.
         */
        private val instance = createDefault()

        private fun createDefault(): GooglePlansInteractorV2 {
            with(BillingDependencies.instance) {
                return GooglePlansInteractorV2(
                    GooglePurchaseInteractor.getInstance(),
                    googleBillingRepository,
                    localProductRepository
                )
            }
        }

        fun getInstance() = instance
    }

    /**
     * Supplies the ids for CalculatedSubscriptionDetails and restarts at 0 whenever the cache is
     * cleared.
     */
    private val idCounter: AtomicInteger = AtomicInteger(0)

    /**
     * Filled by getSubscriptions and read by getSubscription.
     */
    private val subscriptionsById = SparseArray<CalculatedSubscriptionDetails>()

    /**
     * Returns the plans built from the local catalogue, together with the server states and
     * purchases that no local product claimed. Both maps are copies, so the removals below leave
     * the caller's map and the inventory untouched.
     */
    private fun buildResult(
        localPlanList: List<LocalPlan>,
        serverProductMap: MutableMap<String, GoogleServerProduct>,
        serverActiveProductMap: Map<String, GoogleServerSubscriptionState>,
        inventory: Inventory
    ): BuildPlansResult {
        val serverProductStateMap = serverActiveProductMap.toMutableMap()
        val purchaseMap = inventory.purchaseMap.toMutableMap()
        val storeProductMap = inventory.skuMap

        val products = mutableListOf<Plan>()

        decide@ for (local in localPlanList) {
            // A hidden plan claims nothing, so its SKUs' states and purchases stay in the leftover
            // maps and can still become extra plans in getPlans.
            if (local.localPlanInfo.hidden) continue
            // the 8 GB plan is shown only when one of its products is already purchased
            if (local.localPlanInfo.planSizeGB == 8L && (
                        local.localProducts.isEmpty() ||
                                local.localProducts.entries.all { !purchaseMap.containsKey(it.value.sku) }
                        )
            ) {
                // purchaseMap has already lost the entries claimed by earlier plans in this loop,
                // so a purchase taken by an earlier plan does not make this one visible.
                continue@decide
            }

            val localProductMap = EnumMap<ProductPeriod, Product>(ProductPeriod::class.java)
            local.localProducts.entries.forEach { entry ->
                val sku = entry.value.sku
                val storeProduct = storeProductMap[sku]
                // A period is kept only when both the store inventory and the server product list
                // know its SKU; otherwise it is left out of the plan.
                if (storeProduct != null && serverProductMap.containsKey(sku)) {
                    // remove claims the active state and the purchase for this SKU. A second local
                    // product with the same SKU therefore gets null for both, and getPlans does
                    // not turn the SKU into another plan.
                    localProductMap[entry.key] = Product(
                        localProduct = entry.value,
                        serverProduct = serverProductMap[sku],
                        activeProduct = serverProductStateMap.remove(sku),
                        skuDetails = storeProduct,
                        purchase = purchaseMap.remove(sku)
                    )
                }
            }
            // A plan whose products all failed the check above is dropped.
            if (localProductMap.isNotEmpty()) {
                products.add(Plan(localProductMap, local.localPlanInfo))
            }
        }
        return BuildPlansResult(products, serverProductStateMap, purchaseMap)
    }

    private fun quotaToGb(quotaBytes: Long): Int {
        // Divides by 2^30 and truncates. For example, 8_589_934_592 bytes gives 8, and
        // 1_610_612_736 bytes (1.5 GB) gives 1.
        val quotaGb = quotaBytes / (1024.0 * 1024.0 * 1024.0)
        return quotaGb.toInt()
    }

    private fun clearSubscriptions() {
        subscriptionsById.clear()
        idCounter.set(0)
    }

    suspend fun getPlans(source: String): Result<PlansContainer> {
        return runCatching inner@ {
            // getOrThrow turns a repository failure into an exception, which runCatching returns
            // as a failed Result; the same holds for each getOrThrow below.
            val serverProductList = googleBillingRepository.getServerProducts(source).getOrThrow()

            // With no server products nothing can be offered, so this returns before the
            // subscription, catalogue and inventory calls are made.
            if (serverProductList.isEmpty()) {
                return@inner PlansContainer(
                    store = StoreType.GOOGLE,
                    plans = emptyList(),
                    metaInfo = PlansContainerMetaInfo.NO_SERVER_PLANS,
                    serverTime = TimeServerHelper.serverTime
                )
            }

            var metaInfo: PlansContainerMetaInfo = PlansContainerMetaInfo.NONE

            val serverActiveProductList =
                googlePurchaseInteractor.getServerSubscription(checkStatus = true, source = source).getOrThrow()

            val localPlanList = localProductRepository.getProducts()

            val localProductMap = mutableMapOf<String, LocalProduct>()
            localPlanList.forEach {
                localProductMap.putAll(it.productsBySku)
            }

            // A single pending state flags the whole container, so the loop stops at the first
            // one.
            for (serverActive in serverActiveProductList) {
                if (serverActive.value.isPending) {
                    metaInfo = PlansContainerMetaInfo.PENDING_OPERATIONS_AVAILABLE
                    break
                }
            }

            val serverProductMap =
                serverProductList.associateByTo(mutableMapOf<String, GoogleServerProduct>()) { it.getProductId() }

            // get "all sub" if was some - its already active sub
            val activeProductKeys = serverActiveProductList.keys
            val localProductKeys = localProductMap.keys
            // Adding two sets yields a set, so a SKU that is both active and local is requested
            // only once.
            val storeKeys = (activeProductKeys + localProductKeys).toList()

            val inventory = googleBillingRepository.getInventory(storeKeys).getOrThrow()

            if (inventory.skuMap.isEmpty()) {
                return@inner PlansContainer(
                    store = StoreType.GOOGLE,
                    plans = emptyList(),
                    metaInfo = PlansContainerMetaInfo.NO_STORE_PRODUCTS,
                    serverTime = TimeServerHelper.serverTime
                )
            }

            val plansResult = buildResult(
                localPlanList = localPlanList,
                serverProductMap = serverProductMap,
                serverActiveProductMap = serverActiveProductList,
                inventory = inventory
            )

            // Active states left after buildResult belong to no shown local product. Each one
            // found in the inventory becomes a one-product plan sized from the store data; states
            // missing from the inventory are skipped. Its purchase is removed here so the next
            // loop does not add it a second time.
            plansResult.serverActiveProductMap.forEach { serverActiveProductEntry ->
                val currentStoreProduct = inventory.skuMap[serverActiveProductEntry.key]
                    ?: return@forEach
                val product = Product(
                    localProduct = localProductMap[currentStoreProduct.productId],
                    serverProduct = serverProductMap[currentStoreProduct.productId],
                    activeProduct = serverActiveProductEntry.value,
                    skuDetails = currentStoreProduct,
                    purchase = plansResult.purchaseMap.remove(currentStoreProduct.productId)
                )
                val productByPeriod = EnumMap<ProductPeriod, Product>(ProductPeriod::class.java)
                // The period comes from the store product, so this plan holds just that one
                // period.
                productByPeriod[currentStoreProduct.subscriptionPeriod] = product
                plansResult.plans.add(
                    Plan(
                        productMap = productByPeriod,
                        localPlanInfo = LocalPlanInfo(currentStoreProduct.spaceSizeGb.toLong(), false)
                    )
                )
            }

            // Purchases still unclaimed become one-product plans. The active state is looked up in
            // the full server map, because the leftover map has lost its claimed entries.
            plansResult.purchaseMap.forEach map@{ purchaseMap ->
                val currentStoreProduct = inventory.skuMap[purchaseMap.key]
                    ?: return@map
                val product = Product(
                    localProduct = localProductMap[currentStoreProduct.productId],
                    serverProduct = serverProductMap[currentStoreProduct.productId],
                    activeProduct = serverActiveProductList[currentStoreProduct.productId],
                    skuDetails = currentStoreProduct,
                    purchase = purchaseMap.value
                )
                val productByPeriod = EnumMap<ProductPeriod, Product>(ProductPeriod::class.java)
                productByPeriod[currentStoreProduct.subscriptionPeriod] = product
                plansResult.plans.add(
                    Plan(
                        productMap = productByPeriod,
                        localPlanInfo = LocalPlanInfo(currentStoreProduct.spaceSizeGb.toLong(), false)
                    )
                )
            }

            // Plans reporting purchased are dropped, and the rest are ordered by planSizeGB
            // ascending. The sort is stable, so plans of equal size keep the order in which they
            // were built: local plans first, then leftover states, then leftover purchases.
            val plans = plansResult.plans
                .filter { !it.purchased }
                .sortedWith(PlanComparator())

            PlansContainer(
                store = StoreType.GOOGLE,
                plans = plans,
                metaInfo = metaInfo,
                serverTime = TimeServerHelper.serverTime
            )
        }
    }

    /**
     * Throws IllegalArgumentException for an id not in the cache, for example before any
     * getSubscriptions call or for an id filtered out because its quota is UNKNOWN.
     */
    fun getSubscription(id: Int): CalculatedSubscriptionDetails {
        return requireNotNull(subscriptionsById[id])
    }

    suspend fun getSubscriptions(): Result<List<CalculatedSubscriptionDetails>> {
        // On failure this returns before clearing, so the previous cache stays readable.
        val subscriptions = googleBillingRepository.getSubscriptions().getOrElse { return Result.failure(it) }
        clearSubscriptions()

        val calculatedSubscriptionDetails = subscriptions.map { subscription ->
            val quota = quotaToGb(subscription.services.quota)
            CalculatedSubscriptionDetails(
                id = idCounter.getAndIncrement(),
                quota = findQuotaByGb(quota),
                period = subscription.period.parsePeriod(),
                validUntil = Date(TimeUnit.SECONDS.toMillis(subscription.expirationDateInSeconds)),
                os = subscription.os,
                isPaid = subscription.isPaid,
                imagesAmount = (quota / (3.0 * 1024 * 1024)).toInt()
            )
        }.filter { it.quota != SubscriptionQuota.UNKNOWN }
        // Only the subscriptions that passed the filter are cached, under the ids assigned above.
        calculatedSubscriptionDetails.forEach {
            subscriptionsById.put(it.id, it)
        }
        return Result.success(calculatedSubscriptionDetails)
    }

    /**
     * Orders plans by planSizeGB ascending; plans of equal size compare as 0.
     */
    class PlanComparator : Comparator<Plan> {
        override fun compare(o1: Plan, o2: Plan): Int {
            return o1.localPlanInfo.planSizeGB.compareTo(o2.localPlanInfo.planSizeGB)
        }
    }
}

/**
 * plans is mutable so getPlans can append the leftover plans; the two maps hold the states and
 * purchases that buildResult did not assign to any local product.
 */
private data class BuildPlansResult(
    val plans: MutableList<Plan>,
    val serverActiveProductMap: MutableMap<String, GoogleServerSubscriptionState>,
    val purchaseMap: MutableMap<String, CloudPurchase>
)
