/*
 * Forwards a native purchase event to QuotaUpdateDelegate.updateOnNativePurchase, nothing more.
 */
package ru.pelraro.cloud.quota.delegate

class QuotaUpdateOnNativePurchase(
    private val quotaUpdateDelegate: QuotaUpdateDelegate,
) {
    fun trigger() {
        quotaUpdateDelegate.updateOnNativePurchase()
    }
}
