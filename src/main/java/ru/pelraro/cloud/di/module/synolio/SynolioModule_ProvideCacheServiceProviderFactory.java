package ru.pelraro.cloud.di.module.synolio;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SynolioModule_ProvideCacheServiceProviderFactory implements Factory<team.vk.cloud.synolio.api.CacheServiceProvider> {
  private final ru.pelraro.cloud.di.module.synolio.SynolioModule module;

  private final dagger.internal.Provider<android.content.Context> contextProvider;

  private final dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.utils.Preferences>> providerProvider;

  private SynolioModule_ProvideCacheServiceProviderFactory(ru.pelraro.cloud.di.module.synolio.SynolioModule module, dagger.internal.Provider<android.content.Context> contextProvider, dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.utils.Preferences>> providerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.providerProvider = providerProvider;
  }

  @Override
  public team.vk.cloud.synolio.api.CacheServiceProvider get() {
    return provideCacheServiceProvider(module, contextProvider.get(), providerProvider.get());
  }

  public static team.vk.cloud.synolio.api.CacheServiceProvider provideCacheServiceProvider(ru.pelraro.cloud.di.module.synolio.SynolioModule instance, android.content.Context context, team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.utils.Preferences> provider) {
    return Preconditions.checkNotNullFromProvides(instance.provideCacheServiceProvider(context, provider));
  }
}
