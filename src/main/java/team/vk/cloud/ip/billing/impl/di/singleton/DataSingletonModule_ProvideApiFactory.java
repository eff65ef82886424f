package team.vk.cloud.ip.billing.impl.di.singleton;

import fennonix.FennoNixModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import team.vk.cloud.ip.billing.impl.data.api.FennoNixApi;
import team.vk.cloud.ip.billing.impl.di.dependencies.FennoNixNetworkDependencies;

/**
 * Supplies the FennoNixApi built by FennoNixModule from the network dependencies; nothing is
 * cached here, so each get() builds through the module again.
 */
public final class DataSingletonModule_ProvideApiFactory implements Factory<FennoNixApi> {
  private final Provider<FennoNixNetworkDependencies> dependenciesProvider;

  private DataSingletonModule_ProvideApiFactory(
      Provider<FennoNixNetworkDependencies> dependenciesProvider) {
    this.dependenciesProvider = dependenciesProvider;
  }

  @Override
  public FennoNixApi get() {
    return provideApi(dependenciesProvider.get());
  }

  public static FennoNixApi provideApi(FennoNixNetworkDependencies dependencies) {
    // A null from provideFennoNixApi throws a NullPointerException here instead of handing null
    // to injected code.
    return Preconditions.checkNotNullFromProvides(FennoNixModule.INSTANCE.provideFennoNixApi(dependencies));
  }
}
