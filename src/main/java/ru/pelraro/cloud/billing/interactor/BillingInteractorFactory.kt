/*
 * Builds the billing interactors from the shared BillingDependencies instance. Each one is wired
 * with the RuStore, Google and Huawei dependencies, passed in that order. Only the store product
 * interactor is cached; the other two are built anew on every call.
 */
package ru.pelraro.cloud.billing.interactor

import billing.BillingDependencies
import ru.pelraro.cloud.billing.interactor.google.GooglePurchaseInteractor
import ru.pelraro.cloud.billing.interactor.huawei.HuaweiPurchaseInteractor
import ru.pelraro.cloud.billing.interactor.product.ActiveStoreIdProvider
import ru.pelraro.cloud.billing.interactor.product.StoreProductInteractor
import ru.pelraro.cloud.billing.interactor.rustore.RustorePurchaseInteractor

object BillingInteractorFactory {

    /**
     * Returns a new ActiveStoreIdProvider on each call, built from the local product repository
     * plus the three stores' billing helpers.
     */
    fun createProductInteractor() : ActiveStoreIdProvider {
        return with (BillingDependencies.instance) {
            ActiveStoreIdProvider(
                localProductRepository,
                rustoreBillingHelper,
                googleBillingHelper,
                huaweiBillingHelper
            )
        }
    }

    /**
     * Stays null until the first getStoreProductInteractor call, which fills it; later calls
     * return that same object.
     */
    private var storeProductInteractor: StoreProductInteractor? = null
    fun getStoreProductInteractor(): StoreProductInteractor {
        if (storeProductInteractor == null) {
            with(BillingDependencies.instance) {
                storeProductInteractor = StoreProductInteractor(
                    rustoreProductRepository,
                    rustoreBillingHelper,
                    googleProductRepository,
                    googleBillingHelper,
                    huaweiProductRepository,
                    huaweiBillingHelper
                )
            }
        }
        // The branch above assigns the field whenever it was null, so this assertion holds.
        return storeProductInteractor!!
    }

    /**
     * Pairs each store's purchase interactor, taken from its getInstance, with that store's
     * billing helper. A new StorePurchaseInteractor is returned on every call.
     */
    fun createStorePurchaseInteractor() : StorePurchaseInteractor {
        return with (BillingDependencies.instance) {
            StorePurchaseInteractor(
                RustorePurchaseInteractor.getInstance(),
                rustoreBillingHelper,
                GooglePurchaseInteractor.getInstance(),
                googleBillingHelper,
                HuaweiPurchaseInteractor.getInstance(),
                huaweiBillingHelper
            )
        }
    }

}
