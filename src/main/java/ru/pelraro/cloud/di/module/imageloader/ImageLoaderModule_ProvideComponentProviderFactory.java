package ru.pelraro.cloud.di.module.imageloader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ImageLoaderModule_ProvideComponentProviderFactory implements Factory<team.vk.cloud.core.arch.provider.Provider<imageloader.facade.ImageLoaderFacade>> {
  private final ru.pelraro.cloud.di.module.imageloader.ImageLoaderModule module;

  private final dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<imageloader.facade.ImageLoaderDeps>> providerProvider;

  private ImageLoaderModule_ProvideComponentProviderFactory(ru.pelraro.cloud.di.module.imageloader.ImageLoaderModule module, dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<imageloader.facade.ImageLoaderDeps>> providerProvider) {
    this.module = module;
    this.providerProvider = providerProvider;
  }

  @Override
  public team.vk.cloud.core.arch.provider.Provider<imageloader.facade.ImageLoaderFacade> get() {
    return provideComponentProvider(module, providerProvider.get());
  }

  public static team.vk.cloud.core.arch.provider.Provider<imageloader.facade.ImageLoaderFacade> provideComponentProvider(ru.pelraro.cloud.di.module.imageloader.ImageLoaderModule instance, team.vk.cloud.core.arch.provider.Provider<imageloader.facade.ImageLoaderDeps> provider) {
    return Preconditions.checkNotNullFromProvides(instance.provideComponentProvider(provider));
  }
}
