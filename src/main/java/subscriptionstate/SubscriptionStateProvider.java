package subscriptionstate;

import access.SourceAccessGate;

/**
 * Answers whether the user has a paid subscription; the promo conditions ask it as a
 * SourceAccessGate.
 */
public interface SubscriptionStateProvider extends SourceAccessGate {
}
