package ru.pelraro.cloud.di.module.ui;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FrescoModule_ProvideThumbProcessorFactory implements Factory<ru.pelraro.cloud.utils.ThumbProcessor> {
  private final ru.pelraro.cloud.di.module.ui.FrescoModule module;

  private final dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<imageloader.facade.ImageLoaderFacade>> providerProvider;

  private FrescoModule_ProvideThumbProcessorFactory(ru.pelraro.cloud.di.module.ui.FrescoModule module, dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<imageloader.facade.ImageLoaderFacade>> providerProvider) {
    this.module = module;
    this.providerProvider = providerProvider;
  }

  @Override
  public ru.pelraro.cloud.utils.ThumbProcessor get() {
    return provideThumbProcessor(module, providerProvider.get());
  }

  public static ru.pelraro.cloud.utils.ThumbProcessor provideThumbProcessor(ru.pelraro.cloud.di.module.ui.FrescoModule instance, team.vk.cloud.core.arch.provider.Provider<imageloader.facade.ImageLoaderFacade> provider) {
    return Preconditions.checkNotNullFromProvides(instance.provideThumbProcessor(provider));
  }
}
