/*
 * Forwards a cleaner close event to QuotaUpdateDelegate.updateOnCleanerClose, nothing more.
 */
package ru.pelraro.cloud.quota.delegate

class QuotaUpdateOnCleanerClose(
    private val quotaUpdateDelegate: QuotaUpdateDelegate,
) {
    fun trigger() {
        quotaUpdateDelegate.updateOnCleanerClose()
    }
}
