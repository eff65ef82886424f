package app.product

/**
 * Subscription information.
 */
public data class ProductSubscription(
    val subscriptionPeriod: SubscriptionPeriod? = null,
    val freeTrialPeriod: SubscriptionPeriod? = null,
    val gracePeriod: SubscriptionPeriod? = null,
    val introductoryPrice: String? = null,
    val introductoryPriceAmount: String? = null,
    val introductoryPricePeriod: SubscriptionPeriod? = null
)
