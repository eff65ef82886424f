package ru.pelraro.cloud.di.module.ui;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ThumbsModule_ProvideGalleryThumbLoaderFactory implements Factory<ru.pelraro.cloud.utils.thumbs.adapter.GalleryThumbLoader> {
  private final ru.pelraro.cloud.di.module.ui.ThumbsModule module;

  private final dagger.internal.Provider<ru.pelraro.cloud.utils.cache.fresco.ThumbBind> thumbBindProvider;

  private ThumbsModule_ProvideGalleryThumbLoaderFactory(ru.pelraro.cloud.di.module.ui.ThumbsModule module, dagger.internal.Provider<ru.pelraro.cloud.utils.cache.fresco.ThumbBind> thumbBindProvider) {
    this.module = module;
    this.thumbBindProvider = thumbBindProvider;
  }

  @Override
  public ru.pelraro.cloud.utils.thumbs.adapter.GalleryThumbLoader get() {
    return provideGalleryThumbLoader(module, thumbBindProvider.get());
  }

  public static ru.pelraro.cloud.utils.thumbs.adapter.GalleryThumbLoader provideGalleryThumbLoader(ru.pelraro.cloud.di.module.ui.ThumbsModule instance, ru.pelraro.cloud.utils.cache.fresco.ThumbBind thumbBind) {
    return Preconditions.checkNotNullFromProvides(instance.provideGalleryThumbLoader(thumbBind));
  }
}
