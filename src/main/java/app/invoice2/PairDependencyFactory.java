/*
 * Supplies PaymentButtonFactory objects to Dagger from a Config provider and a SelectedWayHolder
 * provider. Each get() reads both providers, in that order, and hands the values to newInstance,
 * which calls the constructor with the same argument order.
 */
package app.invoice2;

import app.config.Config;

import dagger.internal.Factory;

import javax.inject.Provider;

import welritec.payment.SelectedWayHolder;

public final class PairDependencyFactory implements Factory<PaymentButtonFactory> {
  private final Provider<Config> configProvider;

  private final Provider<SelectedWayHolder> selectedWayHolderProvider;

  public PairDependencyFactory(Provider<Config> configProvider,
      Provider<SelectedWayHolder> selectedWayHolderProvider) {
    this.configProvider = configProvider;
    this.selectedWayHolderProvider = selectedWayHolderProvider;
  }

  @Override
  public PaymentButtonFactory get() {
    // A new PaymentButtonFactory is built on every call, and whether the Config and holder are
    // shared depends on the providers.
    return newInstance(configProvider.get(), selectedWayHolderProvider.get());
  }

  public static PairDependencyFactory create(Provider<Config> configProvider,
      Provider<SelectedWayHolder> selectedWayHolderProvider) {
    return new PairDependencyFactory(configProvider, selectedWayHolderProvider);
  }

  public static PaymentButtonFactory newInstance(Config config,
      SelectedWayHolder selectedWayHolder) {
    return new PaymentButtonFactory(config, selectedWayHolder);
  }
}
