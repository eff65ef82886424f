package ru.pelraro.cloud.ui.billing.three_btn

/** A tariff screen driven by BillingPurchaseFlow: shows the purchase progress it reports. */
interface BillingListener {
    fun showProgress(show: Boolean)
}
