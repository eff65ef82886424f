package subscription

/**
 * A mini app's subscriptions as the kit's host offers them.
 */
interface MiniAppSubscription
