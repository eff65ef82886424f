package access

/**
 * Tells whether ads are switched off for the user; SubscriptionAccess receives it but asks it
 * nothing yet.
 */
interface AdsDisabledUseCase
