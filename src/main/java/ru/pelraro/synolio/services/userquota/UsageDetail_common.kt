/*
 * Passes UsageDetailImpl through; other details get their value parsed as Long, with unparseable
 * text becoming 0.
 */
package ru.pelraro.synolio.services.userquota

fun UsageDetail(detail: UsageDetail): UsageDetail = when (detail) {
  is UsageDetailImpl -> detail
  else -> UsageDetail(
    key = detail.key,
    value = detail.value.toLongOrNull() ?: 0L
  )
}
