package ru.pelraro.cloud.di.module.data;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DirsProviderModule_ProvideDirsProviderFactory implements Factory<ru.pelraro.cloud.utils.DirsProvider> {
  private final ru.pelraro.cloud.di.module.data.DirsProviderModule module;

  private final dagger.internal.Provider<android.content.Context> contextProvider;

  private final dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.utils.Preferences>> providerProvider;

  private DirsProviderModule_ProvideDirsProviderFactory(ru.pelraro.cloud.di.module.data.DirsProviderModule module, dagger.internal.Provider<android.content.Context> contextProvider, dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.utils.Preferences>> providerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.providerProvider = providerProvider;
  }

  @Override
  public ru.pelraro.cloud.utils.DirsProvider get() {
    return provideDirsProvider(module, contextProvider.get(), providerProvider.get());
  }

  public static ru.pelraro.cloud.utils.DirsProvider provideDirsProvider(ru.pelraro.cloud.di.module.data.DirsProviderModule instance, android.content.Context context, team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.utils.Preferences> provider) {
    return Preconditions.checkNotNullFromProvides(instance.provideDirsProvider(context, provider));
  }
}
