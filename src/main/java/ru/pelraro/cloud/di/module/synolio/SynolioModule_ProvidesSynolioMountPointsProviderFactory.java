/*
 * Resolves the outer javax layer of the RemoteParams provider in get and passes the inner project
 * provider to SynolioModule.synolioMountPointsProvider, returning its result. Each get call asks
 * remoteParamsProvider again. The module instance stays the one given at construction.
 */
package ru.pelraro.cloud.di.module.synolio;

import synolio.SynolioMountPoints;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams;

import team.vk.cloud.core.arch.provider.Provider;

/**
 * Wraps the RemoteParams provider into a provider of SynolioMountPoints without reading the remote
 * params yet.
 */
public final class SynolioModule_ProvidesSynolioMountPointsProviderFactory implements Factory<Provider<SynolioMountPoints>> {
  private final SynolioModule module;

  /**
   * The outer provider belongs to the graph, and the inner one is what the module receives, so
   * this class never obtains a RemoteParams value itself.
   */
  private final javax.inject.Provider<Provider<RemoteParams>> remoteParamsProvider;

  public SynolioModule_ProvidesSynolioMountPointsProviderFactory(SynolioModule module,
      javax.inject.Provider<Provider<RemoteParams>> remoteParamsProvider) {
    this.module = module;
    this.remoteParamsProvider = remoteParamsProvider;
  }

  @Override
  public Provider<SynolioMountPoints> get() {
    return providesSynolioMountPointsProvider(module, remoteParamsProvider.get());
  }

  public static Provider<SynolioMountPoints> providesSynolioMountPointsProvider(
      SynolioModule instance, Provider<RemoteParams> remoteParamsProvider) {
    // Throws if synolioMountPointsProvider returns null.
    return Preconditions.checkNotNullFromProvides(instance.synolioMountPointsProvider(remoteParamsProvider));
  }
}
