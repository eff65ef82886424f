package ru.pelraro.cloud.di.module.ui;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ThumbsModule_ProvideCollageThumbLoaderFactory implements Factory<ru.pelraro.cloud.utils.thumbs.adapter.collage.CollageThumbLoader> {
  private final ru.pelraro.cloud.di.module.ui.ThumbsModule module;

  private final dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<imageloader.facade.ImageLoaderFacade>> providerProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.utils.ThumbProcessor> thumbProcessorProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.utils.cache.fresco.ManualLoadThumbHelper> manualLoadThumbHelperProvider;

  private ThumbsModule_ProvideCollageThumbLoaderFactory(ru.pelraro.cloud.di.module.ui.ThumbsModule module, dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<imageloader.facade.ImageLoaderFacade>> providerProvider, dagger.internal.Provider<ru.pelraro.cloud.utils.ThumbProcessor> thumbProcessorProvider, dagger.internal.Provider<ru.pelraro.cloud.utils.cache.fresco.ManualLoadThumbHelper> manualLoadThumbHelperProvider) {
    this.module = module;
    this.providerProvider = providerProvider;
    this.thumbProcessorProvider = thumbProcessorProvider;
    this.manualLoadThumbHelperProvider = manualLoadThumbHelperProvider;
  }

  @Override
  public ru.pelraro.cloud.utils.thumbs.adapter.collage.CollageThumbLoader get() {
    return provideCollageThumbLoader(module, providerProvider.get(), thumbProcessorProvider.get(), manualLoadThumbHelperProvider.get());
  }

  public static ru.pelraro.cloud.utils.thumbs.adapter.collage.CollageThumbLoader provideCollageThumbLoader(ru.pelraro.cloud.di.module.ui.ThumbsModule instance, team.vk.cloud.core.arch.provider.Provider<imageloader.facade.ImageLoaderFacade> provider, ru.pelraro.cloud.utils.ThumbProcessor thumbProcessor, ru.pelraro.cloud.utils.cache.fresco.ManualLoadThumbHelper manualLoadThumbHelper) {
    return Preconditions.checkNotNullFromProvides(instance.provideCollageThumbLoader(provider, thumbProcessor, manualLoadThumbHelper));
  }
}
