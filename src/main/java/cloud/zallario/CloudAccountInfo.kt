/*
 * Read-only accessors describing a cloud account: email, type, quota, file and pending counts,
 * last sync and verification.
 */
package cloud.zallario

interface CloudAccountInfo {
    fun getUserEmail(): String
    fun getAccountType(): Int
    fun getQuotaTotal(): Int
    fun getFileCount(): Int
    fun getLastSyncTime(): Long
    fun isVerified(): Boolean
    fun getPendingCount(): Int
}
