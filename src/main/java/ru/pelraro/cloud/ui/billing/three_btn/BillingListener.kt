package ru.pelraro.cloud.ui.billing.three_btn

import ru.pelraro.cloud.billing.domains.CloudSkuDetails

/**
 * A tariff screen driven by BillingPurchaseFlow: shows the purchase progress it reports and buys a
 * chosen tariff. The outcome hooks do nothing unless a screen reacts to them.
 */
interface BillingListener {
    fun showProgress(show: Boolean)

    fun onBuyClick(cloudSkuDetails: CloudSkuDetails)

    fun dismissProgress() {}

    fun onPurchaseSuccess(skuDetails: CloudSkuDetails) {}

    fun onPurchasePending(skuDetails: CloudSkuDetails) {}

    fun onPurchaseNotCompleted() {}

    /** Reloads the plans later, while the store reports pending operations. */
    fun scheduleLoadPlans() {}

    fun onPlanSelected(details: CloudSkuDetails) {}

    fun onPlanDetailsClick(details: CloudSkuDetails) {}

    fun onSkuClick(details: CloudSkuDetails?) {}

    fun onSkuInfoClick(details: CloudSkuDetails?) {}

    fun onCloseClick() {}

    fun onPendingOperationsAvailable() {}
}
