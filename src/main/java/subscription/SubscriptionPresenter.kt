package subscription

/**
 * Serves a mini app's subscription methods for its page.
 */
interface SubscriptionPresenter
