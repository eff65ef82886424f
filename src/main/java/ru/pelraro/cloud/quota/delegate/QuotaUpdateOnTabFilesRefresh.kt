package ru.pelraro.cloud.quota.delegate

/**
 * Forwards the files tab refresh event to the shared delegate.
 */
class QuotaUpdateOnTabFilesRefresh(
    private val quotaUpdateDelegate: QuotaUpdateDelegate,
) {
    fun trigger() {
        quotaUpdateDelegate.updateOnTabFilesRefresh()
    }
}
