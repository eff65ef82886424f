/*
 * Supplies CardSelectionStore objects to Dagger. get() reads the PaymentMethodSelector provider
 * and passes its value to newInstance, which calls the constructor, while create is a static way
 * to build this factory.
 */
package app.cards;

import paymentselection.PaymentMethodSelector;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SingleDependencyFactory implements Factory<CardSelectionStore> {
  private final Provider<PaymentMethodSelector> paymentMethodSelectorProvider;

  public SingleDependencyFactory(Provider<PaymentMethodSelector> paymentMethodSelectorProvider) {
    this.paymentMethodSelectorProvider = paymentMethodSelectorProvider;
  }

  @Override
  public CardSelectionStore get() {
    // Nothing is cached, so every call constructs a new CardSelectionStore.
    return newInstance(paymentMethodSelectorProvider.get());
  }

  public static SingleDependencyFactory create(
      Provider<PaymentMethodSelector> paymentMethodSelectorProvider) {
    return new SingleDependencyFactory(paymentMethodSelectorProvider);
  }

  public static CardSelectionStore newInstance(PaymentMethodSelector paymentMethodSelector) {
    return new CardSelectionStore(paymentMethodSelector);
  }
}
