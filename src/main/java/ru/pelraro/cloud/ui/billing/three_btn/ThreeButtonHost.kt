package ru.pelraro.cloud.ui.billing.three_btn

import ru.pelraro.cloud.billing.domains.CloudSkuDetails

/**
 * A tariff screen that buys the chosen product and reloads its tariffs later.
 */
interface ThreeButtonHost {
    fun scheduleAutoRefresh()
    fun buySku(cloudSkuDetails: CloudSkuDetails)
}
