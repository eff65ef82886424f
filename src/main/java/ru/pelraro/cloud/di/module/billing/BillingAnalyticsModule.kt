/*
 * Provides BillingAnalyticsHelper by wrapping the injected StoreBillingHelper; the binding is
 * unscoped, so each injection point receives a newly constructed helper.
 */
package ru.pelraro.cloud.di.module.billing

import dagger.hilt.InstallIn
import dagger.Module
import dagger.Provides
import dagger.hilt.components.SingletonComponent
import ru.pelraro.cloud.billing.helpers.StoreBillingHelper
import ru.pelraro.cloud.ui.views.billing.BillingAnalyticsHelper

@Module
@InstallIn(SingletonComponent::class)
class BillingAnalyticsModule{
    @Provides
    fun provideBillingAnalyticsHelper(
        storeHelper: StoreBillingHelper
    ): BillingAnalyticsHelper = BillingAnalyticsHelper(storeHelper)
}
