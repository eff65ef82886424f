/*
 * Stores the Long value as decimal text, so 42 becomes "42".
 */
package ru.pelraro.synolio.services.userquota

fun UsageDetail(key: String, value: Long): UsageDetail = UsageDetailImpl(key = key, value = value.toString())
