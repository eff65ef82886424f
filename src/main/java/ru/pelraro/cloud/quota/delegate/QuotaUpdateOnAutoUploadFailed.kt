/*
 * Forwards auto-upload failure to QuotaUpdateDelegate.updateOnAutoUploadFailed, with no other
 * work.
 */
package ru.pelraro.cloud.quota.delegate

class QuotaUpdateOnAutoUploadFailed(
    private val quotaUpdateDelegate: QuotaUpdateDelegate,
) {
    fun trigger() {
        quotaUpdateDelegate.updateOnAutoUploadFailed()
    }
}
