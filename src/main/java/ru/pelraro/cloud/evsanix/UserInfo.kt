/*
 * Snapshot of the user's account, quota, device and screen state. Every field defaults to null, so
 * callers may set only what they know.
 */
package ru.pelraro.cloud.evsanix

data class UserInfo(
    val name: String? = null,
    val email: String? = null,
    val isPaid: Boolean? = null,
    val quotaUsed: String? = null,
    val quotaTotal: String? = null,
    val overquotaSize: Long? = null,
    val quotaAvailable: String? = null,
    val autoUploadOn: Boolean? = null,
    val deviceId: String? = null,
    val locale: String? = null,
    val isPortrait: Boolean? = null,
    val hasNoTrialBefore: Boolean? = null,
)
