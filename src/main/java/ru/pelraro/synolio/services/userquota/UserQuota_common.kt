/*
 * Passes UserQuotaImpl through and rebuilds others, parsing the total (bad text becomes 0) and
 * normalizing the usage.
 */
package ru.pelraro.synolio.services.userquota

fun UserQuota(quota: UserQuota): UserQuota = when (quota) {
  is UserQuotaImpl -> quota
  else -> UserQuota(
    totalBytes = quota.totalBytes.toLongOrNull() ?: 0L,
    usage = quota.usage?.let { usage -> QuotaUsage(usage) }
  )
}
