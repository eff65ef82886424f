package subscription

/**
 * The subscription the menu's under-quota info block is shown for: its finish date (seconds), renewal
 * price and id, like model.ChargebackSubscription for the other info block.
 */
data class SubscriptionInfo(val finishDate: Long, val renewPrice: Long, val subscriptionId: String)
