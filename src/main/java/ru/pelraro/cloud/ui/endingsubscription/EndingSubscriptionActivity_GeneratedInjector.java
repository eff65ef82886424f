/*
 * Component contract that EndingSubscriptionActivityBase casts its component to before injecting.
 */
package ru.pelraro.cloud.ui.endingsubscription;

public interface EndingSubscriptionActivity_GeneratedInjector {
  void injectEndingSubscriptionActivity(EndingSubscriptionActivity endingSubscriptionActivity);
}
