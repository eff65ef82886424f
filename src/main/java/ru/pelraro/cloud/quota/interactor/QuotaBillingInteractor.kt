/*
 * Implements the billing-side quota interface by routing each of its five methods to exactly one
 * screen- or purchase-specific updater. Every method only calls that updater's trigger, takes no
 * arguments and returns nothing, so any throttling or deduplication has to live in the updaters.
 */
package ru.pelraro.cloud.quota.interactor

import ru.pelraro.cloud.billing.interactor.IQuotaBillingInteractor
import ru.pelraro.cloud.quota.delegate.QuotaUpdateOnCleanerClose
import ru.pelraro.cloud.quota.delegate.QuotaUpdateOnDetailedClose
import ru.pelraro.cloud.quota.delegate.QuotaUpdateOnNativePurchase
import ru.pelraro.cloud.quota.delegate.QuotaUpdateOnWebViewClose
import ru.pelraro.cloud.quota.delegate.QuotaUpdateOnWebViewPurchase

class QuotaBillingInteractor(
    quotaUpdateOnWebViewClose: QuotaUpdateOnWebViewClose,
    quotaUpdateOnWebViewPurchase: QuotaUpdateOnWebViewPurchase,
    quotaUpdateOnNativePurchase: QuotaUpdateOnNativePurchase,
    quotaUpdateOnCleanerClose: QuotaUpdateOnCleanerClose,
    quotaUpdateOnDetailedClose: QuotaUpdateOnDetailedClose
): IQuotaBillingInteractor {
    /**
     * The constructor parameters are copied into private fields so the class keeps the updaters
     * for its whole life.
     */
    private val webViewCloseUpdater = quotaUpdateOnWebViewClose
    private val webViewPurchaseUpdater = quotaUpdateOnWebViewPurchase
    private val nativePurchaseUpdater = quotaUpdateOnNativePurchase
    private val cleanerCloseUpdater = quotaUpdateOnCleanerClose
    private val detailedCloseUpdater = quotaUpdateOnDetailedClose

    /**
     * The method names do not describe the events; the inline comment in each body gives the event
     * that the method stands for.
     */
    override fun refreshQuota() {
        // On Quota Detailed Screen Close
        detailedCloseUpdater.trigger()
    }

    override fun syncQuota() {
        // On Cleaner Screen Close
        cleanerCloseUpdater.trigger()
    }

    override fun resetQuota() {
        // On Native Purchase Success
        nativePurchaseUpdater.trigger()
    }

    override fun cancelQuota() {
        // On WebView Purchase Success
        webViewPurchaseUpdater.trigger()
    }

    override fun disposeQuota() {
        // On WebView Close
        webViewCloseUpdater.trigger()
    }
}
