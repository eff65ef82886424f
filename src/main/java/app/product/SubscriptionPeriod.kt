/*
 * Holds a period as separate years, months and days counts; SubscriptionPeriod2 aliases it.
 */
package app.product

/**
 * Subscription period.
 */
public data class SubscriptionPeriod(
    val years: Int,
    val months: Int,
    val days: Int,
)

typealias SubscriptionPeriod2 = SubscriptionPeriod
