package ru.pelraro.cloud.di.module.ui;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FrescoModule_ProvideFilesThumbLoaderFactory implements Factory<ru.pelraro.cloud.utils.thumbs.adapter.FilesThumbLoader> {
  private final ru.pelraro.cloud.di.module.ui.FrescoModule module;

  private final dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<imageloader.facade.ImageLoaderFacade>> providerProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.utils.cache.fresco.ThumbBind> thumbBindProvider;

  private FrescoModule_ProvideFilesThumbLoaderFactory(ru.pelraro.cloud.di.module.ui.FrescoModule module, dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<imageloader.facade.ImageLoaderFacade>> providerProvider, dagger.internal.Provider<ru.pelraro.cloud.utils.cache.fresco.ThumbBind> thumbBindProvider) {
    this.module = module;
    this.providerProvider = providerProvider;
    this.thumbBindProvider = thumbBindProvider;
  }

  @Override
  public ru.pelraro.cloud.utils.thumbs.adapter.FilesThumbLoader get() {
    return provideFilesThumbLoader(module, providerProvider.get(), thumbBindProvider.get());
  }

  public static ru.pelraro.cloud.utils.thumbs.adapter.FilesThumbLoader provideFilesThumbLoader(ru.pelraro.cloud.di.module.ui.FrescoModule instance, team.vk.cloud.core.arch.provider.Provider<imageloader.facade.ImageLoaderFacade> provider, ru.pelraro.cloud.utils.cache.fresco.ThumbBind thumbBind) {
    return Preconditions.checkNotNullFromProvides(instance.provideFilesThumbLoader(provider, thumbBind));
  }
}
