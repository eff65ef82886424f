package orders

/**
 * Result of confirming an app order (AppsApi.confirmOrder). Only the type is used so far; no
 * caller reads anything from it.
 */
class SubscriptionResult
