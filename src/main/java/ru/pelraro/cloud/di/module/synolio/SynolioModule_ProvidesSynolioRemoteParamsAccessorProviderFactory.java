/*
 * Resolves the outer javax layer of the RemoteParams provider in get and hands the inner project
 * provider to SynolioModule.synolioRemoteParamsAccessorProvider. It takes the same provider type
 * as the mount points factory, so both accessor and mount points are derived from one RemoteParams
 * source, each wrapped lazily.
 */
package ru.pelraro.cloud.di.module.synolio;

import synolio.SynolioRemoteParamsAccessor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams;

import team.vk.cloud.core.arch.provider.Provider;

/**
 * Wraps the RemoteParams provider into a provider of SynolioRemoteParamsAccessor; the remote
 * params are read only when that inner provider is used.
 */
public final class SynolioModule_ProvidesSynolioRemoteParamsAccessorProviderFactory implements Factory<Provider<SynolioRemoteParamsAccessor>> {
  private final SynolioModule module;

  /**
   * Only the outer javax layer is resolved in get. The inner project Provider passes to the module
   * unchanged, so no RemoteParams value is read in this class.
   */
  private final javax.inject.Provider<Provider<RemoteParams>> remoteParamsProvider;

  public SynolioModule_ProvidesSynolioRemoteParamsAccessorProviderFactory(SynolioModule module,
      javax.inject.Provider<Provider<RemoteParams>> remoteParamsProvider) {
    this.module = module;
    this.remoteParamsProvider = remoteParamsProvider;
  }

  @Override
  public Provider<SynolioRemoteParamsAccessor> get() {
    return providesSynolioRemoteParamsAccessorProvider(module, remoteParamsProvider.get());
  }

  public static Provider<SynolioRemoteParamsAccessor> providesSynolioRemoteParamsAccessorProvider(
      SynolioModule instance, Provider<RemoteParams> remoteParamsProvider) {
    // Throws if synolioRemoteParamsAccessorProvider returns null.
    return Preconditions.checkNotNullFromProvides(instance.synolioRemoteParamsAccessorProvider(remoteParamsProvider));
  }
}
