/*
 * Forwards an app resume event to QuotaUpdateDelegate.updateOnResume, nothing more.
 */
package ru.pelraro.cloud.quota.delegate

class QuotaUpdateOnAppResume(
    private val quotaUpdateDelegate: QuotaUpdateDelegate,
) {
    fun trigger() {
        quotaUpdateDelegate.updateOnResume()
    }
}
