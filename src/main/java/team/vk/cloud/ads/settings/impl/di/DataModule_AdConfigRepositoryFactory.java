/*
 * Builds an AdConfigRepository by passing a remote-params provider and an AdConfigMapper, both
 * resolved from injected providers, to the held DataModule's adConfigRepository method.
 */
package team.vk.cloud.ads.settings.impl.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import team.vk.cloud.ads.settings.api.domain.AdConfigRepository;
import team.vk.cloud.ads.settings.impl.data.mapper.AdConfigMapper;
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams;

public final class DataModule_AdConfigRepositoryFactory implements Factory<AdConfigRepository> {
  private final DataModule module;

  /**
   * Yields the project's own Provider<RemoteParams> wrapper; the repository receives this wrapper,
   * not a RemoteParams value.
   */
  private final Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> providerProvider;

  private final Provider<AdConfigMapper> mapperProvider;

  private DataModule_AdConfigRepositoryFactory(DataModule module,
      Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> providerProvider,
      Provider<AdConfigMapper> mapperProvider) {
    this.module = module;
    this.providerProvider = providerProvider;
    this.mapperProvider = mapperProvider;
  }

  @Override
  public AdConfigRepository get() {
    // Nothing is cached here, so each get() resolves both dependencies again and calls the module
    // again; whether instances are shared depends on how those providers are scoped.
    return adConfigRepository(module, providerProvider.get(), mapperProvider.get());
  }

  public static AdConfigRepository adConfigRepository(DataModule instance,
      team.vk.cloud.core.arch.provider.Provider<RemoteParams> provider, AdConfigMapper mapper) {
    return Preconditions.checkNotNullFromProvides(instance.adConfigRepository(provider, mapper));
  }
}
