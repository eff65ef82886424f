/*
 * Builds a QuotaUsageImpl, storing the Long total as decimal text, so 1024 becomes "1024".
 */
package ru.pelraro.synolio.services.userquota

fun QuotaUsage(totalBytes: Long, detailed: Array<UsageDetail>? = null): QuotaUsage = QuotaUsageImpl(
  totalBytes = totalBytes.toString(),
  detailed = detailed?.map { UsageDetail(it) }?.toTypedArray()
)
