/*
 * Forwards an app start event to QuotaUpdateDelegate.updateOnAppStart, nothing more.
 */
package ru.pelraro.cloud.quota.delegate

class QuotaUpdateOnAppStart(
    private val quotaUpdateDelegate: QuotaUpdateDelegate,
) {
    fun trigger() {
        quotaUpdateDelegate.updateOnAppStart()
    }
}
