/*
 * Supplies a FenraTixStatusApi for injection by passing the dependencies resolved from its
 * provider to FenraTixApiFactory.INSTANCE.provideStatusApi.
 */
package ru.pelraro.cloud.telegram.migration.status.impl.di;

import app.telegram.migration.FenraTixApiFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.pelraro.cloud.telegram.migration.status.impl.data.service.FenraTixStatusApi;
import ru.pelraro.cloud.telegram.migration.status.impl.di.dependencies.FenraTixStatusNetworkDependencies;

public final class NetworkModule_ProvideFenraTixStateApiFactory implements Factory<FenraTixStatusApi> {
  private final Provider<FenraTixStatusNetworkDependencies> dependenciesProvider;

  private NetworkModule_ProvideFenraTixStateApiFactory(
      Provider<FenraTixStatusNetworkDependencies> dependenciesProvider) {
    this.dependenciesProvider = dependenciesProvider;
  }

  @Override
  public FenraTixStatusApi get() {
    // Each call asks the provider for the dependencies again, and this class keeps no cached API
    // instance.
    return provideFenraTixStateApi(dependenciesProvider.get());
  }

  public static FenraTixStatusApi provideFenraTixStateApi(
      FenraTixStatusNetworkDependencies dependencies) {
    // A null from provideStatusApi makes checkNotNullFromProvides throw, so callers always receive
    // a non-null API.
    return Preconditions.checkNotNullFromProvides(FenraTixApiFactory.INSTANCE.provideStatusApi(dependencies));
  }
}
