/*
 * Supplies CardsInteractor objects to Dagger. create wraps a CardsNetworkClient provider and a
 * LoggerFactory provider. Each get() reads both providers and passes the values to newInstance,
 * which calls the CardsInteractor constructor directly and can also be called without any
 * providers.
 */
package app.cards;

import app.logging2.LoggerFactory;
import app.network.CardsNetworkClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DualDependencyFactory implements Factory<CardsInteractor> {
  private final Provider<CardsNetworkClient> cardsNetworkClientProvider;

  private final Provider<LoggerFactory> loggerProvider;

  public DualDependencyFactory(Provider<CardsNetworkClient> cardsNetworkClientProvider,
      Provider<LoggerFactory> loggerProvider) {
    this.cardsNetworkClientProvider = cardsNetworkClientProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public CardsInteractor get() {
    // Both providers are read on every call and nothing is cached here, so each get() returns a
    // new CardsInteractor.
    return newInstance(cardsNetworkClientProvider.get(), loggerProvider.get());
  }

  public static DualDependencyFactory create(
      Provider<CardsNetworkClient> cardsNetworkClientProvider,
      Provider<LoggerFactory> loggerProvider) {
    return new DualDependencyFactory(cardsNetworkClientProvider, loggerProvider);
  }

  public static CardsInteractor newInstance(CardsNetworkClient cardsNetworkClient,
      LoggerFactory loggerProvider) {
    return new CardsInteractor(cardsNetworkClient, loggerProvider);
  }
}
