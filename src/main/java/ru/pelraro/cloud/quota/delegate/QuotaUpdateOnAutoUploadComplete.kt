/*
 * Forwards auto-upload completion to QuotaUpdateDelegate.updateOnAutoUploadComplete, with no other
 * work.
 */
package ru.pelraro.cloud.quota.delegate

class QuotaUpdateOnAutoUploadComplete(
    private val quotaUpdateDelegate: QuotaUpdateDelegate,
) {
    fun trigger() {
        quotaUpdateDelegate.updateOnAutoUploadComplete()
    }
}
