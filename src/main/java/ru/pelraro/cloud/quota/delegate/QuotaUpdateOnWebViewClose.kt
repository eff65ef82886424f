/*
 * Forwards a web view close event to QuotaUpdateDelegate.updateOnWebViewClose, nothing more.
 */
package ru.pelraro.cloud.quota.delegate

class QuotaUpdateOnWebViewClose(
    private val quotaUpdateDelegate: QuotaUpdateDelegate,
) {
    fun trigger() {
        quotaUpdateDelegate.updateOnWebViewClose()
    }
}
