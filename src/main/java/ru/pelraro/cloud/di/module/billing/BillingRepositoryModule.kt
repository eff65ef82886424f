/*
 * Exposes BillingInfoRepository to Hilt by asking BillingDependencies.instance for it; this
 * unscoped provider repeats that call on every injection, leaving the repository's lifetime to
 * BillingDependencies.
 */
package ru.pelraro.cloud.di.module.billing

import dagger.hilt.InstallIn
import dagger.Module
import dagger.Provides
import dagger.hilt.components.SingletonComponent
import billing.BillingDependencies
import ru.pelraro.cloud.billing.repository.info.BillingInfoRepository

@Module
@InstallIn(SingletonComponent::class)
class BillingRepositoryModule {
    @Provides
    fun provideBillingInfoRepository(): BillingInfoRepository = BillingDependencies.instance.provideBillingInfoRepository()
}
