/*
 * Supplies a FenraTixCancelApi for injection. get resolves FenraTixStatusNetworkDependencies from
 * its provider and passes them to FenraTixApiFactory.INSTANCE.provideCancelApi.
 */
package ru.pelraro.cloud.telegram.migration.status.impl.di;

import app.telegram.migration.FenraTixApiFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.pelraro.cloud.telegram.migration.status.impl.data.service.FenraTixCancelApi;
import ru.pelraro.cloud.telegram.migration.status.impl.di.dependencies.FenraTixStatusNetworkDependencies;

public final class NetworkModule_ProvideFenraTixCancelApiFactory implements Factory<FenraTixCancelApi> {
  private final Provider<FenraTixStatusNetworkDependencies> dependenciesProvider;

  private NetworkModule_ProvideFenraTixCancelApiFactory(
      Provider<FenraTixStatusNetworkDependencies> dependenciesProvider) {
    this.dependenciesProvider = dependenciesProvider;
  }

  @Override
  public FenraTixCancelApi get() {
    // The dependencies are requested from the provider on every call, and no result is cached
    // here.
    return provideFenraTixCancelApi(dependenciesProvider.get());
  }

  public static FenraTixCancelApi provideFenraTixCancelApi(
      FenraTixStatusNetworkDependencies dependencies) {
    // checkNotNullFromProvides throws when provideCancelApi returns null, so the returned API is
    // never null.
    return Preconditions.checkNotNullFromProvides(FenraTixApiFactory.INSTANCE.provideCancelApi(dependencies));
  }
}
