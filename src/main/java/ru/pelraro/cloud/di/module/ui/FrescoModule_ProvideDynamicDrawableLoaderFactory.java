package ru.pelraro.cloud.di.module.ui;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FrescoModule_ProvideDynamicDrawableLoaderFactory implements Factory<ru.pelraro.cloud.resources.cache.fresco.DynamicDrawableLoader> {
  private final ru.pelraro.cloud.di.module.ui.FrescoModule module;

  private final dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<imageloader.facade.ImageLoaderFacade>> providerProvider;

  private FrescoModule_ProvideDynamicDrawableLoaderFactory(ru.pelraro.cloud.di.module.ui.FrescoModule module, dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<imageloader.facade.ImageLoaderFacade>> providerProvider) {
    this.module = module;
    this.providerProvider = providerProvider;
  }

  @Override
  public ru.pelraro.cloud.resources.cache.fresco.DynamicDrawableLoader get() {
    return provideDynamicDrawableLoader(module, providerProvider.get());
  }

  public static ru.pelraro.cloud.resources.cache.fresco.DynamicDrawableLoader provideDynamicDrawableLoader(ru.pelraro.cloud.di.module.ui.FrescoModule instance, team.vk.cloud.core.arch.provider.Provider<imageloader.facade.ImageLoaderFacade> provider) {
    return Preconditions.checkNotNullFromProvides(instance.provideDynamicDrawableLoader(provider));
  }
}
