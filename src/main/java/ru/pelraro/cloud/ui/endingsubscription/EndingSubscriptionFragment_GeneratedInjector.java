/*
 * Component contract that EndingSubscriptionFragmentBase casts its component to for injection.
 */
package ru.pelraro.cloud.ui.endingsubscription;

public interface EndingSubscriptionFragment_GeneratedInjector {
  void injectEndingSubscriptionFragment(EndingSubscriptionFragment endingSubscriptionFragment);
}
