package ru.pelraro.cloud.di.module.ui;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ThumbsModule_ProvideThumbLoaderFactory implements Factory<ru.pelraro.cloud.utils.thumbs.adapter.viewer.IThumbLoader> {
  private final ru.pelraro.cloud.di.module.ui.ThumbsModule module;

  private final dagger.internal.Provider<ru.pelraro.cloud.utils.thumbs.adapter.viewer.FrescoLoader> frescoLoaderProvider;

  private ThumbsModule_ProvideThumbLoaderFactory(ru.pelraro.cloud.di.module.ui.ThumbsModule module, dagger.internal.Provider<ru.pelraro.cloud.utils.thumbs.adapter.viewer.FrescoLoader> frescoLoaderProvider) {
    this.module = module;
    this.frescoLoaderProvider = frescoLoaderProvider;
  }

  @Override
  public ru.pelraro.cloud.utils.thumbs.adapter.viewer.IThumbLoader get() {
    return provideThumbLoader(module, frescoLoaderProvider.get());
  }

  public static ru.pelraro.cloud.utils.thumbs.adapter.viewer.IThumbLoader provideThumbLoader(ru.pelraro.cloud.di.module.ui.ThumbsModule instance, ru.pelraro.cloud.utils.thumbs.adapter.viewer.FrescoLoader frescoLoader) {
    return Preconditions.checkNotNullFromProvides(instance.provideThumbLoader(frescoLoader));
  }
}
