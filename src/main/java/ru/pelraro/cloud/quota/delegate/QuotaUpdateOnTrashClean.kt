/*
 * Forwards a trash clean event to QuotaUpdateDelegate.updateOnTrashClean, nothing more.
 */
package ru.pelraro.cloud.quota.delegate

class QuotaUpdateOnTrashClean(
    private val quotaUpdateDelegate: QuotaUpdateDelegate,
) {
    fun trigger() {
        quotaUpdateDelegate.updateOnTrashClean()
    }
}
