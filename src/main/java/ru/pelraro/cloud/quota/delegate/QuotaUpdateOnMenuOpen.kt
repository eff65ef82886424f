/*
 * Injectable through its @Inject constructor; forwards menu-open events to
 * QuotaUpdateDelegate.updateOnMenuOpen.
 */
package ru.pelraro.cloud.quota.delegate

import javax.inject.Inject

class QuotaUpdateOnMenuOpen @Inject constructor(
    private val quotaUpdateDelegate: QuotaUpdateDelegate,
) {
    fun trigger() {
        quotaUpdateDelegate.updateOnMenuOpen()
    }
}
