package ru.pelraro.cloud.quota.delegate

/**
 * Forwards the menu open event to the shared delegate.
 */
class QuotaUpdateOnMenuOpen(
    private val quotaUpdateDelegate: QuotaUpdateDelegate,
) {
    fun trigger() {
        quotaUpdateDelegate.updateOnMenuOpen()
    }
}
