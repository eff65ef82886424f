/*
 * Builds the list of RuStore subscription plans by joining server products, server subscription
 * states, the store inventory and locally configured offers. getPlans fetches server products
 * first and returns an empty container if there are none; otherwise it fetches subscriptions,
 * offers and the inventory for the union of their ids. buildPlans matches local offers against
 * that data, takes each matched subscription state and purchase out of its maps, and returns the
 * leftovers. getPlans wraps each leftover in a single-product plan, drops purchased plans and
 * sorts the rest by size. Repository failures end up in the returned Result.
 */
package ru.pelraro.cloud.billing.interactor.rustore

import android.util.SparseArray
import billing.BillingDependencies
import app.billing.model.Inventory
import localplan.LocalPlan
import billing.ProductLocalRepository
import app.billing.subscription.CalculatedSubscriptionDetails
import java.util.EnumMap
import java.util.concurrent.atomic.AtomicInteger
import kotlin.comparisons.compareValues
import ru.pelraro.cloud.billing.domains.product.LocalPlanInfo
import ru.pelraro.cloud.billing.domains.product.Plan
import ru.pelraro.cloud.billing.domains.product.PlansContainer
import ru.pelraro.cloud.billing.domains.product.PlansContainerMetaInfo
import ru.pelraro.cloud.billing.domains.product.Product
import ru.pelraro.cloud.billing.domains.product.ProductPeriod
import ru.pelraro.cloud.billing.domains.rustore.RustoreServerProduct
import ru.pelraro.cloud.billing.domains.rustore.RustoreServerSubscriptionState
import ru.pelraro.cloud.billing.helpers.StoreType
import ru.pelraro.cloud.billing.repository.rustore.RustoreBillingRepositoryV2
import ru.pelraro.cloud.network.interceptors.TimeServerHelper

class RustorePlansInteractorV2 internal constructor(
    private val rustorePurchaseInteractor: RustorePurchaseInteractor,
    private val rustoreBillingRepository: RustoreBillingRepositoryV2,
    private val localProductRepository: ProductLocalRepository,
) {
    private val requestCounter = AtomicInteger(0)
    private val planCache = SparseArray<CalculatedSubscriptionDetails>()

    /**
     * Works on copies of the subscription and purchase maps, so removing a matched sku leaves the
     * caller's maps intact. Each sku is removed on its first match, so a sku listed in two local
     * plans gets its state and purchase only in the first plan.
     */
    private fun buildPlans(
        localPlanList: List<LocalPlan>,
        serverProductMap: Map<String, RustoreServerProduct>,
        serverActiveProductMap: Map<String, RustoreServerSubscriptionState>,
        inventory: Inventory,
    ): BuildPlansResult {
        val activeProducts = serverActiveProductMap.toMutableMap()
        val purchases = inventory.purchaseMap.toMutableMap()
        val products = inventory.skuMap

        val plans = mutableListOf<Plan>()
        localPlanList.forEach { localPlan ->
            if (localPlan.localPlanInfo.hidden) {
                return@forEach
            }
            // Для тарифа 8 ГБ, если не оплачен, не возвращаем его в списке
            if (localPlan.localPlanInfo.planSizeGB == 8L
                && (
                        localPlan.localProducts.isEmpty()
                                || localPlan.localProducts.values.none { product -> purchases.containsKey(product.sku) }
                        )
            ) {
                // Example: an 8 GB plan with skus A and B is skipped when purchases hold neither A
                // nor B; a purchase of B keeps it.
                return@forEach
            }

            val productMap = EnumMap<ProductPeriod, Product>(ProductPeriod::class.java)
            localPlan.localProducts.forEach { (period, local) ->
                val sku = local.sku
                val storeProduct = products[sku]
                val serverProduct = serverProductMap[sku]
                // A period is kept only when both the inventory and the server list its sku. For
                // example, monthly in both but yearly only in the inventory gives a plan with just
                // the monthly product.
                if (storeProduct != null && serverProduct != null) {
                    val product = Product(
                        localProduct = local,
                        serverProduct = serverProduct,
                        activeProduct = activeProducts.remove(sku),
                        skuDetails = storeProduct,
                        purchase = purchases.remove(sku)
                    )
                    productMap[period] = product
                }
            }

            // An offer with no matched period produces no plan.
            if (productMap.isNotEmpty()) {
                val plan = Plan(
                    productMap = productMap,
                    localPlanInfo = localPlan.localPlanInfo
                )
                plans += plan
            }
        }

        // The returned maps hold only the states and purchases that no plan took.
        return BuildPlansResult(plans, activeProducts, purchases)
    }

    /**
     * metaInfo is NO_SERVER_PLANS or NO_STORE_PRODUCTS on the early exits. Otherwise it is
     * PENDING_OPERATIONS_AVAILABLE when any subscription is pending, else NONE.
     */
    @Suppress("LongMethod")
    suspend fun getPlans(
        source: String,
    ): Result<PlansContainer> = runCatching {
        // прочитаем на сервере все доступные продукты
        val serverProducts = rustoreBillingRepository.getServerProducts(source = source).getOrThrow()
        // Нет доступных продуктов на сервере - возвращаем пустой лист
        if (serverProducts.isEmpty()) {
            return@runCatching PlansContainer(
                store = StoreType.RUSTORE,
                plans = emptyList(),
                metaInfo = PlansContainerMetaInfo.NO_SERVER_PLANS,
                serverTime = TimeServerHelper.serverTime,
            )
        }
        var metaInfo = PlansContainerMetaInfo.NONE

        val activeSubscriptions = rustorePurchaseInteractor.getServerSubscription(checkStatus = true, source = source).getOrThrow()
        val localPlans = localProductRepository.getOffers()
        // If two offers share a sku, the later offer's entry replaces the earlier one.
        val localProducts = buildMap {
            localPlans.forEach { localPlan ->
                putAll(localPlan.productsBySku)
            }
        }

        // Флаг наличия подписок с незавершёнными операциями
        if (activeSubscriptions.any { (_, subscription) -> subscription.isPending }) {
            metaInfo = PlansContainerMetaInfo.PENDING_OPERATIONS_AVAILABLE
        }

        // Серверные продукты по их идентификатору
        val serverActiveProductMap =
            buildMap<String, RustoreServerProduct> {
                serverProducts.forEach { serverProduct ->
                    put(
                        key = serverProduct.getProductId(),
                        value = serverProduct
                    )
                }
            }
        // The set union requests an id found in both maps only once.
        val productIds = activeSubscriptions.keys + localProducts.keys
        val inventory = rustoreBillingRepository.getInventory(productIds = productIds.toList()).getOrThrow()

        // This exit happens even when active subscriptions exist, so no plans are built without
        // store data.
        if (inventory.skuMap.isEmpty()) {
            return@runCatching PlansContainer(
                store = StoreType.RUSTORE,
                plans = emptyList(),
                metaInfo = PlansContainerMetaInfo.NO_STORE_PRODUCTS,
                serverTime = TimeServerHelper.serverTime
            )
        }

        // Server products go in as serverProductMap and subscription states as
        // serverActiveProductMap, despite the local variable names.
        val protoData = buildPlans(
            localPlanList = localPlans,
            serverProductMap = serverActiveProductMap,
            serverActiveProductMap = activeSubscriptions,
            inventory = inventory
        )

        // Упакуем в лист активные подписки, не попавшие в локальные планы
        protoData.serverActiveProductMap.forEach { (productId, activeSubscription) ->
            val storeProduct = inventory.skuMap[productId] ?: return@forEach
            // Leftover states are subscriptions that no local period matched, or whose sku lacked
            // a server product or inventory entry. States whose id is missing from the inventory
            // are skipped above.
            val serverProduct = serverActiveProductMap[storeProduct.productId]
            val localProduct = localProducts[storeProduct.productId]

            // Removing the purchase here stops the next loop from building a second plan for the
            // same product.
            val product = Product(
                localProduct,
                serverProduct,
                activeSubscription,
                storeProduct,
                protoData.purchaseMap.remove(storeProduct.productId)
            )
            protoData.plans += Plan(
                productMap = EnumMap<ProductPeriod, Product>(ProductPeriod::class.java).apply {
                    put(storeProduct.subscriptionPeriod, product)
                },
                localPlanInfo = LocalPlanInfo(
                    planSizeGB = storeProduct.spaceSizeGb.toLong(),
                    hidden = false,
                )
            )
        }

        // Упакуем в лист все неотображаемые подписки
        protoData.purchaseMap.forEach { (productId, purchase) ->
            val storeProduct = inventory.skuMap[productId] ?: return@forEach
            // These purchases were taken neither by a local plan nor by the leftover-subscription
            // loop above.
            val serverProduct = serverActiveProductMap[storeProduct.productId]
            val localProduct = localProducts[storeProduct.productId]

            val product = Product(
                localProduct,
                serverProduct,
                activeSubscriptions[storeProduct.productId],
                storeProduct,
                purchase,
            )
            protoData.plans += Plan(
                productMap = EnumMap<ProductPeriod, Product>(ProductPeriod::class.java).apply {
                    put(storeProduct.subscriptionPeriod, product)
                },
                localPlanInfo = LocalPlanInfo(
                    planSizeGB = storeProduct.spaceSizeGb.toLong(),
                    hidden = false,
                )
            )
        }

        // sortedWith is stable, so plans of equal size keep their build order: local offers first,
        // then leftover subscriptions, then leftover purchases.
        val plans = protoData
            .plans
            .filterNot { plan ->
                plan.purchased
            }
            .sortedWith(PlanComparator())

        PlansContainer(
            store = StoreType.RUSTORE,
            plans = plans,
            metaInfo = metaInfo,
            serverTime = TimeServerHelper.serverTime
        )
    }

    /**
     * Orders plans by planSizeGB ascending; for example, 8 comes before 64, and equal sizes
     * compare as 0.
     */
    private class PlanComparator : Comparator<Plan> {
        override fun compare(o1: Plan, o2: Plan): Int {
            val o1Space = o1.localPlanInfo.planSizeGB
            val o2Space = o2.localPlanInfo.planSizeGB
            return compareValues(o1Space, o2Space)
        }
    }

    companion object {
        /**
         * The instance is created when the companion is first initialized, so
         * BillingDependencies.instance and RustorePurchaseInteractor must be usable by then.
         */
        private val defaultInstance: RustorePlansInteractorV2 = createInteractor()

        fun getInstance() = defaultInstance

        private fun createInteractor(): RustorePlansInteractorV2 {
            val dependencies = BillingDependencies.instance
            return RustorePlansInteractorV2(
                rustorePurchaseInteractor = RustorePurchaseInteractor.getInstance(),
                rustoreBillingRepository = dependencies.rustoreBillingRepository,
                localProductRepository = dependencies.localProductRepository
            )
        }
    }
}
