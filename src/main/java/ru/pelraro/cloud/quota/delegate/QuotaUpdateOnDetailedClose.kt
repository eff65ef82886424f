/*
 * Forwards a detailed close event to QuotaUpdateDelegate.updateOnDetailedClose, nothing more.
 */
package ru.pelraro.cloud.quota.delegate

class QuotaUpdateOnDetailedClose(
    private val quotaUpdateDelegate: QuotaUpdateDelegate,
) {
    fun trigger() {
        quotaUpdateDelegate.updateOnDetailedClose()
    }
}
