package ru.pelraro.cloud.di.module.billing

import billing.BillingDependencies
import ru.pelraro.cloud.billing.repository.info.BillingInfoRepository

class BillingRepositoryModule {
    /**
     * Obtained from BillingDependencies rather than built here, so its lifetime is governed there.
     */
    fun provideBillingInfoRepository(): BillingInfoRepository = BillingDependencies.instance.provideBillingInfoRepository()
}
