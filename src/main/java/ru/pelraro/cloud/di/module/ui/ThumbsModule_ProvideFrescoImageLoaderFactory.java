package ru.pelraro.cloud.di.module.ui;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ThumbsModule_ProvideFrescoImageLoaderFactory implements Factory<ru.pelraro.cloud.collage.FrescoImageLoader> {
  private final ru.pelraro.cloud.di.module.ui.ThumbsModule module;

  private final dagger.internal.Provider<ru.pelraro.cloud.utils.thumbs.adapter.FrescoPreCacher> frescoPreCacherProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.utils.ThumbProcessor> thumbProcessorProvider;

  private ThumbsModule_ProvideFrescoImageLoaderFactory(ru.pelraro.cloud.di.module.ui.ThumbsModule module, dagger.internal.Provider<ru.pelraro.cloud.utils.thumbs.adapter.FrescoPreCacher> frescoPreCacherProvider, dagger.internal.Provider<ru.pelraro.cloud.utils.ThumbProcessor> thumbProcessorProvider) {
    this.module = module;
    this.frescoPreCacherProvider = frescoPreCacherProvider;
    this.thumbProcessorProvider = thumbProcessorProvider;
  }

  @Override
  public ru.pelraro.cloud.collage.FrescoImageLoader get() {
    return provideFrescoImageLoader(module, frescoPreCacherProvider.get(), thumbProcessorProvider.get());
  }

  public static ru.pelraro.cloud.collage.FrescoImageLoader provideFrescoImageLoader(ru.pelraro.cloud.di.module.ui.ThumbsModule instance, ru.pelraro.cloud.utils.thumbs.adapter.FrescoPreCacher frescoPreCacher, ru.pelraro.cloud.utils.ThumbProcessor thumbProcessor) {
    return Preconditions.checkNotNullFromProvides(instance.provideFrescoImageLoader(frescoPreCacher, thumbProcessor));
  }
}
