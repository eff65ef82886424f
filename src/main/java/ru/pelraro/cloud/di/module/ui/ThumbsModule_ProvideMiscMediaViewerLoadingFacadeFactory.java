package ru.pelraro.cloud.di.module.ui;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ThumbsModule_ProvideMiscMediaViewerLoadingFacadeFactory implements Factory<ru.pelraro.cloud.utils.thumbs.adapter.viewer.MiscMediaViewerLoadingFacade> {
  private final ru.pelraro.cloud.di.module.ui.ThumbsModule module;

  private final dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<imageloader.facade.ImageLoaderFacade>> providerProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.utils.ThumbProcessor> thumbProcessorProvider;

  private ThumbsModule_ProvideMiscMediaViewerLoadingFacadeFactory(ru.pelraro.cloud.di.module.ui.ThumbsModule module, dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<imageloader.facade.ImageLoaderFacade>> providerProvider, dagger.internal.Provider<ru.pelraro.cloud.utils.ThumbProcessor> thumbProcessorProvider) {
    this.module = module;
    this.providerProvider = providerProvider;
    this.thumbProcessorProvider = thumbProcessorProvider;
  }

  @Override
  public ru.pelraro.cloud.utils.thumbs.adapter.viewer.MiscMediaViewerLoadingFacade get() {
    return provideMiscMediaViewerLoadingFacade(module, providerProvider.get(), thumbProcessorProvider.get());
  }

  public static ru.pelraro.cloud.utils.thumbs.adapter.viewer.MiscMediaViewerLoadingFacade provideMiscMediaViewerLoadingFacade(ru.pelraro.cloud.di.module.ui.ThumbsModule instance, team.vk.cloud.core.arch.provider.Provider<imageloader.facade.ImageLoaderFacade> provider, ru.pelraro.cloud.utils.ThumbProcessor thumbProcessor) {
    return Preconditions.checkNotNullFromProvides(instance.provideMiscMediaViewerLoadingFacade(provider, thumbProcessor));
  }
}
