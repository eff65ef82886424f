/*
 * Assembles the billing interactors that span the RuStore, Google and Huawei stores. Per-store
 * interactors come from their own static getInstance or create calls rather than from Dagger,
 * while the per-store billing helpers are injected; the StorePurchaseInteractor built here is then
 * fed into StoreBillingInteractor. None of the bindings is scoped, so each injection reruns its
 * provider.
 */
package ru.pelraro.cloud.di.module.billing

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import ru.pelraro.cloud.billing.helpers.StoreBillingHelper
import ru.pelraro.cloud.billing.helpers.google.GoogleBillingHelper
import ru.pelraro.cloud.billing.helpers.huawei.HuaweiBillingHelper
import ru.pelraro.cloud.billing.helpers.rustore.RustoreBillingHelper
import ru.pelraro.cloud.billing.interactor.StoreBillingInteractor
import ru.pelraro.cloud.billing.interactor.StorePlansInteractor
import ru.pelraro.cloud.billing.interactor.StorePurchaseInteractor
import ru.pelraro.cloud.billing.interactor.BillingInteractorFactory
import ru.pelraro.cloud.billing.interactor.google.GooglePlansInteractorV2
import ru.pelraro.cloud.billing.interactor.google.GooglePurchaseInteractor
import ru.pelraro.cloud.billing.interactor.huawei.HuaweiPlansInteractor
import ru.pelraro.cloud.billing.interactor.huawei.HuaweiPurchaseInteractor
import ru.pelraro.cloud.billing.interactor.product.StoreProductInteractor
import ru.pelraro.cloud.billing.interactor.rustore.RustorePlansInteractorV2
import ru.pelraro.cloud.billing.interactor.rustore.RustorePurchaseInteractor
import ru.pelraro.cloud.interactors.common_promo.GetSkiesInteractor
import ru.pelraro.cloud.interactors.common_promo.LoadProductsInteractorInterface

@Module
@InstallIn(SingletonComponent::class)
class BillingInteractorModule {
    /**
     * Delegates wholly to BillingInteractorFactory, so Dagger neither constructs nor tracks this
     * interactor's dependencies.
     */
    @Provides
    fun provideBilling(): StoreProductInteractor =
        BillingInteractorFactory.getStoreProductInteractor()

    /**
     * Arguments go in store pairs, each interactor followed by its helper, in the order RuStore,
     * Google, Huawei; they are positional, so this order must follow the constructor.
     */
    @Provides
    fun providePurchaseInfo(
        rustoreBillingHelper: RustoreBillingHelper,
        googleBillingHelper: GoogleBillingHelper,
        huaweiBillingHelper: HuaweiBillingHelper
    ): StorePurchaseInteractor = StorePurchaseInteractor(
        RustorePurchaseInteractor.getInstance(),
        rustoreBillingHelper,
        GooglePurchaseInteractor.getInstance(),
        googleBillingHelper,
        HuaweiPurchaseInteractor.getInstance(),
        huaweiBillingHelper
    )

    /**
     * Takes the StorePurchaseInteractor from the binding above plus the three per-store purchase
     * interactors fetched again through getInstance, then the StoreBillingHelper.
     */
    @Provides
    fun provideStoreBillingInteractor(
        billingInteractor: StorePurchaseInteractor,
        storeBillingHelper: StoreBillingHelper
    ): StoreBillingInteractor = StoreBillingInteractor(
        billingInteractor, RustorePurchaseInteractor.getInstance(), GooglePurchaseInteractor.getInstance(), HuaweiPurchaseInteractor.getInstance(), storeBillingHelper
    )

    /**
     * Unlike the purchase provider, the pairs run RuStore, Huawei, Google, and Huawei's interactor
     * comes from create() instead of getInstance().
     */
    @Provides
    fun provideStorePlansInteractor(
        rustoreBillingHelper: RustoreBillingHelper,
        googleBillingHelper: GoogleBillingHelper,
        huaweiBillingHelper: HuaweiBillingHelper
    ): StorePlansInteractor = StorePlansInteractor(
        RustorePlansInteractorV2.getInstance(),
        rustoreBillingHelper,
        HuaweiPlansInteractor.create(),
        huaweiBillingHelper,
        GooglePlansInteractorV2.getInstance(),
        googleBillingHelper
    )

    /**
     * Satisfies the LoadProductsInteractorInterface binding with whatever
     * GetSkiesInteractor.create30() returns.
     */
    @Provides
    fun providesLoadProductsInteractorInterface(): LoadProductsInteractorInterface = GetSkiesInteractor.create30()
}
