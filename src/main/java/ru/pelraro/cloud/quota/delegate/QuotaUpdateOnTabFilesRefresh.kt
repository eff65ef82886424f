/*
 * Injectable through its @Inject constructor; forwards files-tab refresh events to
 * QuotaUpdateDelegate.updateOnTabFilesRefresh.
 */
package ru.pelraro.cloud.quota.delegate

import javax.inject.Inject

class QuotaUpdateOnTabFilesRefresh @Inject constructor(
    private val quotaUpdateDelegate: QuotaUpdateDelegate,
) {
    fun trigger() {
        quotaUpdateDelegate.updateOnTabFilesRefresh()
    }
}
