/*
 * Builds a ResourcesConfigProvider through SynolioModule from a deferred RemoteParams source,
 * resolving only the outer injected provider on each get().
 */
package app.synolio.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.pelraro.cloud.di.module.synolio.SynolioModule;

import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams;
import team.vk.cloud.synolio.api.dependencies.ResourcesConfigProvider;

public final class ResourcesConfigProviderFactory implements Factory<ResourcesConfigProvider> {
  private final SynolioModule module;

  /**
   * Two layers: the injected provider yields the app's own provider, which goes to the module
   * unresolved, so RemoteParams are not read here.
   */
  private final Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProvider;

  private ResourcesConfigProviderFactory(SynolioModule module,
      Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProvider) {
    this.module = module;
    this.remoteParamsProvider = remoteParamsProvider;
  }

  @Override
  public ResourcesConfigProvider get() {
    return provideInstance(module, remoteParamsProvider.get());
  }

  public static ResourcesConfigProvider provideInstance(SynolioModule module,
      team.vk.cloud.core.arch.provider.Provider<RemoteParams> remoteParamsProvider) {
    // A null module result throws NullPointerException instead of being returned.
    return Preconditions.checkNotNullFromProvides(module.provideSynolioResourcesConfigProvider(remoteParamsProvider));
  }
}
