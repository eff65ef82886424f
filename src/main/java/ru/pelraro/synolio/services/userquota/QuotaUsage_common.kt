/*
 * Passes QuotaUsageImpl through unchanged and rebuilds other usages, turning unparseable totals
 * into 0.
 */
package ru.pelraro.synolio.services.userquota

fun QuotaUsage(usage: QuotaUsage): QuotaUsage = when (usage) {
  is QuotaUsageImpl -> usage
  else -> QuotaUsage(
    totalBytes = usage.totalBytes.toLongOrNull() ?: 0L,
    detailed = usage.detailed?.map { UsageDetail(it) }?.toTypedArray()
  )
}
