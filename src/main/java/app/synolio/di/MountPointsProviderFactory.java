/*
 * Supplies a deferred MountPointResolver source built by SynolioModule from a deferred
 * RemoteParams source; neither the resolver nor RemoteParams is obtained in this class.
 */
package app.synolio.di;

import app.config4.MountPointResolver;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.pelraro.cloud.di.module.synolio.SynolioModule;

import team.vk.cloud.core.arch.provider.Provider;
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams;

public final class MountPointsProviderFactory implements Factory<Provider<MountPointResolver>> {
  private final SynolioModule module;

  /**
   * The outer provider is resolved on every get(); its inner RemoteParams provider is passed to
   * the module unchanged.
   */
  private final dagger.internal.Provider<Provider<RemoteParams>> remoteParamsProvider;

  private MountPointsProviderFactory(SynolioModule module,
      dagger.internal.Provider<Provider<RemoteParams>> remoteParamsProvider) {
    this.module = module;
    this.remoteParamsProvider = remoteParamsProvider;
  }

  @Override
  public Provider<MountPointResolver> get() {
    // Each call asks the module again; no result is cached here.
    return provideInstance(module, remoteParamsProvider.get());
  }

  public static Provider<MountPointResolver> provideInstance(SynolioModule module,
      Provider<RemoteParams> remoteParamsProvider) {
    // A null from provideSynolioMountPointsProvider throws.
    return Preconditions.checkNotNullFromProvides(module.provideSynolioMountPointsProvider(remoteParamsProvider));
  }
}
