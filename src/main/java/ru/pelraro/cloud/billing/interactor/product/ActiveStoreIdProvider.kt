/*
 * Picks a tag from the local product repository by which store's billing is active, checking
 * RuStore, then Google, then Huawei.
 */
package ru.pelraro.cloud.billing.interactor.product

import billing.ProductLocalRepository
import ru.pelraro.cloud.billing.helpers.google.GoogleBillingHelper
import ru.pelraro.cloud.billing.helpers.huawei.HuaweiBillingHelper
import ru.pelraro.cloud.billing.helpers.rustore.RustoreBillingHelper

class ActiveStoreIdProvider(
    private val localProductRepository: ProductLocalRepository,
    private val rustoreBillingHelper: RustoreBillingHelper,
    private val googleBillingHelper: GoogleBillingHelper,
    private val huaweiBillingHelper: HuaweiBillingHelper,
) {
    /**
     * The first active store wins: RuStore gives the offers tag, Google the products tag, Huawei
     * the subscriptions tag; null when none is active.
     */
    fun getActiveProductId(): String? = when {
        rustoreBillingHelper.isActive() -> localProductRepository.getOffersTag()
        googleBillingHelper.isActive() -> localProductRepository.getProductsTag()
        huaweiBillingHelper.isActive() -> localProductRepository.getSubscriptionsTag()
        else -> null
    }
}
