/*
 * Hilt module in the singleton component that builds the factories for three billing view models
 * from store billing helpers and billing interactors. None of the providers carries a scope
 * annotation, so Dagger calls a provider again for every injection, and each call returns a new
 * Factory.
 */
package ru.pelraro.cloud.di.module.ui.billing

import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.Module
import dagger.Provides
import ru.pelraro.cloud.billing.helpers.StoreBillingHelper
import ru.pelraro.cloud.billing.helpers.google.GoogleBillingHelper
import ru.pelraro.cloud.billing.helpers.huawei.HuaweiBillingHelper
import ru.pelraro.cloud.billing.helpers.rustore.RustoreBillingHelper
import ru.pelraro.cloud.billing.interactor.IQuotaBillingInteractor
import ru.pelraro.cloud.billing.interactor.StoreBillingInteractor
import ru.pelraro.cloud.billing.interactor.StorePlansInteractor
import ru.pelraro.cloud.billing.interactor.StorePurchaseInteractor
import ru.pelraro.cloud.billing.presentation.BillingAuthViewModel
import ru.pelraro.cloud.billing.presentation.BillingViewModel
import ru.pelraro.cloud.billing.presentation.PlansViewModel

@Module
@InstallIn(SingletonComponent::class)
class BillingViewModelsFactoryModule {

    /**
     * The billing factory is the only one that gets the three store-specific helpers as well as
     * the generic StoreBillingHelper. Arguments are passed by position, so their order must follow
     * the Factory constructor.
     */
    @Provides
    fun createBillingViewModelFactory(
        rustoreBillingHelper: RustoreBillingHelper,
        googleBillingHelper: GoogleBillingHelper,
        huaweiBillingHelper: HuaweiBillingHelper,
        storeBillingHelper: StoreBillingHelper,
        quotaInteractor: IQuotaBillingInteractor,
        storePurchaseInteractor: StorePurchaseInteractor,
        storeBillingInteractor: StoreBillingInteractor
    ) = BillingViewModel.Factory(
        rustoreBillingHelper,
        googleBillingHelper,
        huaweiBillingHelper,
        storeBillingHelper,
        quotaInteractor,
        storePurchaseInteractor,
        storeBillingInteractor
    )

    /**
     * The plans and auth factories take the same StoreBillingHelper binding as the billing factory
     * above, but none of the store-specific helpers.
     */
    @Provides
    fun createPlansViewModelFactory(
        storeBillingHelper: StoreBillingHelper,
        storePlansInteractor: StorePlansInteractor
    ) = PlansViewModel.Factory(
        storeBillingHelper,
        storePlansInteractor,
    )

    @Provides
    fun createBillingAuthViewModelFactory(
        storeBillingHelper: StoreBillingHelper
    ) = BillingAuthViewModel.Factory(
        storeBillingHelper
    )
}
