/*
 * Maps a nullable period code to SubscriptionPeriod by exact string match; null or any other code,
 * such as "6m", gives UNKNOWN.
 */
package app.billing.subscription

import ru.pelraro.cloud.billing.domains.google.models.SubscriptionPeriod

fun String?.parsePeriod(): SubscriptionPeriod =
    when (this) {
        "1m" -> SubscriptionPeriod.MONTH_1
        "3m" -> SubscriptionPeriod.MONTHS_3
        "1y" -> SubscriptionPeriod.YEAR_1
        else -> SubscriptionPeriod.UNKNOWN
    }
