/*
 * Forwards a web view purchase event to QuotaUpdateDelegate.updateOnWebViewPurchase, nothing more.
 */
package ru.pelraro.cloud.quota.delegate

class QuotaUpdateOnWebViewPurchase(
    private val quotaUpdateDelegate: QuotaUpdateDelegate,
) {
    fun trigger() {
        quotaUpdateDelegate.updateOnWebViewPurchase()
    }
}
