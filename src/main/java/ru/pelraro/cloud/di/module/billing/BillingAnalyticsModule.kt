package ru.pelraro.cloud.di.module.billing

import ru.pelraro.cloud.billing.helpers.StoreBillingHelper
import ru.pelraro.cloud.ui.views.billing.BillingAnalyticsHelper

class BillingAnalyticsModule{
    /**
     * Wraps the store-agnostic StoreBillingHelper rather than a specific store's helper.
     */
    fun provideBillingAnalyticsHelper(
        storeHelper: StoreBillingHelper
    ): BillingAnalyticsHelper = BillingAnalyticsHelper(storeHelper)
}
