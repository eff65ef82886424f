/*
 * Forwards an account logout event to QuotaUpdateDelegate.onAccountLogout, nothing more.
 */
package ru.pelraro.cloud.quota.delegate

class QuotaEventOnAccountLogout(
    private val quotaUpdateDelegate: QuotaUpdateDelegate,
) {
    fun trigger() {
        quotaUpdateDelegate.onAccountLogout()
    }
}
