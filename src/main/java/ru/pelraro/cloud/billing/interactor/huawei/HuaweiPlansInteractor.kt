/*
 * Builds the Huawei store plan list by joining server product descriptions, the user's server-side
 * subscription states, locally defined plans and the store inventory of SKU details and purchases.
 * getPlans fetches these in turn, and buildPlans matches local plans against that data, removing
 * each subscription and purchase it attaches. getPlans then turns whatever is left into extra
 * single-product plans and sorts the result by plan size.
 */
package ru.pelraro.cloud.billing.interactor.huawei

import java.util.EnumMap
import app.billing.model.Inventory
import billing.BillingDependencies
import localplan.LocalPlan
import billing.ProductLocalRepository
import ru.pelraro.cloud.billing.domains.huawei.HuaweiServerProduct
import ru.pelraro.cloud.billing.domains.huawei.HuaweiServerSubscriptionState
import ru.pelraro.cloud.billing.domains.product.LocalPlanInfo
import ru.pelraro.cloud.billing.domains.product.Plan
import ru.pelraro.cloud.billing.domains.product.PlansContainer
import ru.pelraro.cloud.billing.domains.product.PlansContainerMetaInfo
import ru.pelraro.cloud.billing.domains.product.Product
import ru.pelraro.cloud.billing.domains.product.ProductPeriod
import ru.pelraro.cloud.billing.helpers.StoreType
import ru.pelraro.cloud.billing.repository.huawei.HuaweiBillingRepository
import ru.pelraro.cloud.network.interceptors.TimeServerHelper

class HuaweiPlansInteractor(
    private val huaweiPurchaseInteractor: HuaweiPurchaseInteractor,
    private val huaweiBillingRepository: HuaweiBillingRepository,
    private val localProductRepository: ProductLocalRepository
) {

    /**
     * Orders plans by local plan size in GB, ascending; sortedWith is stable, so equal sizes keep
     * build order: local plans, then leftover subscriptions, then leftover purchases.
     */
    class PlanComparator : Comparator<Plan> {
        override fun compare(o1: Plan, o2: Plan): Int {
            return compareValues(o1.localPlanInfo.planSizeGB, o2.localPlanInfo.planSizeGB)
        }
    }

    /**
     * Each getOrThrow makes a repository failure a failed Result; the early returns succeed with
     * empty plans and a meta value saying why.
     */
    suspend fun getPlans() = runCatching {
        val serverPlansList = huaweiBillingRepository.getServerProducts().getOrThrow()
        // Checked before any subscription or inventory request, so an empty server catalogue costs
        // one call.
        if (serverPlansList.isEmpty()) {
            return@runCatching PlansContainer(
                StoreType.HUAWEI,
                emptyList(),
                PlansContainerMetaInfo.NO_SERVER_PLANS,
                TimeServerHelper.serverTime
            )
        }
        var metaInfo = PlansContainerMetaInfo.NONE

        val serverSubscriptions = huaweiPurchaseInteractor.getServerSubscription(true).getOrThrow()
        val localPlans = localProductRepository.getSubscriptions()
        // If two local plans list the same SKU, the later plan's product wins.
        val localProductsMap = localPlans.flatMap { it.productsBySku.toList() }.toMap()

        // One pending subscription sets the flag; the inventory early return below drops it.
        if (serverSubscriptions.values.any { it.isPending }) {
            metaInfo = PlansContainerMetaInfo.PENDING_OPERATIONS_AVAILABLE
        }

        val cloudServerProducts = serverPlansList.associateBy { it.getProductId() }

        // объединение возможных sku на сервере и локально
        val askProductsList = serverSubscriptions.keys + localProductsMap.keys

        // Both key collections are sets, so the union asks the store once per SKU, whether known
        // only on the server, only locally, or both.
        val inventory = huaweiBillingRepository.getInventory(askProductsList.toList()).getOrThrow()
        if (inventory.skuMap.isEmpty()) {
            return@runCatching PlansContainer(
                StoreType.HUAWEI,
                emptyList(),
                PlansContainerMetaInfo.NO_STORE_PRODUCTS,
                TimeServerHelper.serverTime
            )
        }
        // Afterwards the result's maps hold only entries no visible local plan took, e.g. a
        // subscription to a SKU no local plan lists.
        val buildPlansResult = buildPlans(
            localPlans,
            cloudServerProducts,
            serverSubscriptions,
            inventory
        )
        // Each leftover subscription becomes a one-period plan sized from the store's spaceSizeGb;
        // entries without a SKU detail are dropped.
        buildPlansResult.serverActiveProductMap.forEach { serverProduct ->
            val skuDetail = inventory.skuMap[serverProduct.key] ?: return@forEach
            val localProduct = localProductsMap[skuDetail.productId]
            val serverPlan = cloudServerProducts[skuDetail.productId]
            // Removing the purchase keeps the next loop from making a second plan for the same
            // SKU.
            val purchase = buildPlansResult.purchaseMap.remove(skuDetail.productId)
            val product = Product(localProduct, serverPlan, serverProduct.value, skuDetail, purchase)
            buildPlansResult.plans += Plan(
                EnumMap<ProductPeriod, Product>(ProductPeriod::class.java).apply {
                    put(skuDetail.subscriptionPeriod, product)
                },
                LocalPlanInfo(skuDetail.spaceSizeGb.toLong(), false)
            )
        }
        buildPlansResult.purchaseMap.forEach { purchase ->
            val skuDetail = inventory.skuMap[purchase.key] ?: return@forEach
            val localProduct = localProductsMap[skuDetail.productId]
            val serverPlan = cloudServerProducts[skuDetail.productId]
            val serverActiveProduct = serverSubscriptions[skuDetail.productId]
            val product = Product(localProduct, serverPlan, serverActiveProduct, skuDetail, purchase.value)
            buildPlansResult.plans += Plan(
                EnumMap<ProductPeriod, Product>(ProductPeriod::class.java).apply {
                    put(skuDetail.subscriptionPeriod, product)
                },
                LocalPlanInfo(skuDetail.spaceSizeGb.toLong(), false)
            )
        }
        val plans = buildPlansResult.plans
            .sortedWith(PlanComparator())

        return@runCatching PlansContainer(StoreType.HUAWEI, plans, metaInfo, TimeServerHelper.serverTime)
    }

    private fun buildPlans(
        localPlanList: List<LocalPlan>,
        serverProductMap: Map<String, HuaweiServerProduct>,
        serverActiveProductMap: Map<String, HuaweiServerSubscriptionState>,
        inventory: Inventory
    ): BuildPlansResult {
        // Works on copies, so the caller's maps and the inventory are not changed; removals mark
        // what local plans claimed.
        val actualServerActiveProductMap = serverActiveProductMap.toMutableMap()
        val actualPurchaseMap = inventory.purchaseMap.toMutableMap()
        val skuMap = inventory.skuMap
        val plans = mutableListOf<Plan>()
        localPlanList.forEach { plan ->
            if (plan.localPlanInfo.hidden) {
                return@forEach
            }
            //Если 8 ГБ файлов, то добавлять к планам нужно только если продукт уже куплен
            if (plan.localPlanInfo.planSizeGB == 8L && plan.localProducts.any { actualPurchaseMap.containsKey(it.value.sku) }.not()) {
                return@forEach
            }
            // если это не так, то добавляем стандартные планы
            val productsSet = EnumMap<ProductPeriod, Product>(ProductPeriod::class.java)
            plan.localProducts.forEach { productType ->
                val productId = productType.value.sku
                // A product needs both a store SKU detail and a server product; otherwise it is
                // skipped and its subscription and purchase stay in the leftover maps.
                val skuDetail = skuMap[productId] ?: return@forEach
                val serverProduct = serverProductMap[productId] ?: return@forEach
                val product = Product(
                    productType.value,
                    serverProduct,
                    actualServerActiveProductMap.remove(productId),
                    skuDetail,
                    actualPurchaseMap.remove(productId)
                )
                productsSet[productType.key] = product
            }
            // A local plan none of whose SKUs matched is not added.
            if (productsSet.isNotEmpty()) {
                plans += Plan(productsSet, plan.localPlanInfo)
            }
        }
        return BuildPlansResult(plans, actualServerActiveProductMap, actualPurchaseMap)
    }

    companion object {
        /**
         * Each call builds a new interactor from the repositories in BillingDependencies.instance,
         * unlike getInstance.
         */
        fun create(): HuaweiPlansInteractor {
            return HuaweiPlansInteractor(
                HuaweiPurchaseInteractor.create(),
                BillingDependencies.instance.huaweiBillingRepository,
                BillingDependencies.instance.localProductRepository
            )
        }

        /** One shared interactor, created on first use (as HuaweiPurchaseInteractor's companion does). */
        private val shared by lazy { create() }

        fun getInstance() = shared
    }
}
