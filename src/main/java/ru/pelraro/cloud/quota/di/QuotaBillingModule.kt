package ru.pelraro.cloud.quota.di

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import ru.pelraro.cloud.billing.interactor.IQuotaBillingInteractor
import ru.pelraro.cloud.quota.delegate.QuotaUpdateDelegate
import ru.pelraro.cloud.quota.delegate.QuotaUpdateOnCleanerClose
import ru.pelraro.cloud.quota.delegate.QuotaUpdateOnDetailedClose
import ru.pelraro.cloud.quota.delegate.QuotaUpdateOnNativePurchase
import ru.pelraro.cloud.quota.delegate.QuotaUpdateOnWebViewClose
import ru.pelraro.cloud.quota.delegate.QuotaUpdateOnWebViewPurchase
import ru.pelraro.cloud.quota.interactor.QuotaBillingInteractor

/** Quota updates fired by the billing screens, all over the one [QuotaUpdateDelegate]. */
@Module
@InstallIn(SingletonComponent::class)
object QuotaBillingModule {

    @Provides
    fun provideQuotaBillingInteractor(quotaUpdateDelegate: QuotaUpdateDelegate): IQuotaBillingInteractor =
        QuotaBillingInteractor(
            QuotaUpdateOnWebViewClose(quotaUpdateDelegate),
            QuotaUpdateOnWebViewPurchase(quotaUpdateDelegate),
            QuotaUpdateOnNativePurchase(quotaUpdateDelegate),
            QuotaUpdateOnCleanerClose(quotaUpdateDelegate),
            QuotaUpdateOnDetailedClose(quotaUpdateDelegate),
        )

    /** The same interactor under its own type, for the billing web view screen. */
    @Provides
    fun provideQuotaBillingInteractorImpl(quotaUpdateDelegate: QuotaUpdateDelegate): QuotaBillingInteractor =
        QuotaBillingInteractor(
            QuotaUpdateOnWebViewClose(quotaUpdateDelegate),
            QuotaUpdateOnWebViewPurchase(quotaUpdateDelegate),
            QuotaUpdateOnNativePurchase(quotaUpdateDelegate),
            QuotaUpdateOnCleanerClose(quotaUpdateDelegate),
            QuotaUpdateOnDetailedClose(quotaUpdateDelegate),
        )
}
