/*
 * Thin facade over ProductCatalog that exposes three groups of plans (products, subscriptions and
 * offers), each as a list, an id-keyed map and a tag string. Every call is delegated straight to
 * the catalog, and the repository holds no state of its own.
 */
package billing

import app.billing.plans.ProductCatalog
import localplan.LocalPlan
import ru.pelraro.cloud.billing.domains.product.LocalProduct

class ProductLocalRepository(
    private val dataSource: ProductCatalog,
) {

    @Throws(Exception::class)
    fun getProducts(): List<LocalPlan> = dataSource.getLocalPlans()
    @Throws(Exception::class)
    fun getProductsById(): Map<String, LocalProduct> = dataSource.getLocalProductMap()
    fun getProductsTag(): String = dataSource.getRemoteKey()

    @Throws(Exception::class)
    fun getSubscriptions(): List<LocalPlan> = dataSource.getExtraPlans()
    @Throws(Exception::class)
    fun getSubscriptionsById(): Map<String, LocalProduct> = dataSource.getExtraProductMap()
    fun getSubscriptionsTag(): String = dataSource.getSkipPlanId()

    @Throws(Exception::class)
    fun getOffers(): List<LocalPlan> = dataSource.getPromoPlans()
    @Throws(Exception::class)
    fun getOffersById(): Map<String, LocalProduct> = dataSource.getPromoProductMap()
    fun getOffersTag(): String = dataSource.getTrialPlanId()

    fun clear() {
        dataSource.resetCache()
    }
}
