/*
 * Builds a UserQuotaImpl, storing the total as text and normalizing any usage.
 */
package ru.pelraro.synolio.services.userquota

fun UserQuota(
  totalBytes: Long,
  usage: QuotaUsage? = null,
): UserQuota = UserQuotaImpl(
  totalBytes = totalBytes.toString(),
  usage = usage?.let { QuotaUsage(it) }
)
