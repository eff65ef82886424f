/*
 * Supplies a GalleryThumbLoader by passing ThumbsModule.provideGalleryThumbLoader a ThumbBind
 * fetched on each get(). ThumbBind is the type the FrescoModule ThumbBind factory builds, so this
 * loader rests on the wrapper, ThumbProcessor and ThumbBind chain of that module.
 */
package ru.pelraro.cloud.di.module.ui;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.pelraro.cloud.utils.cache.fresco.ThumbBind;
import ru.pelraro.cloud.utils.thumbs.adapter.GalleryThumbLoader;

public final class ThumbsModule_ProvidesGalleryThumbLoaderFactory implements Factory<GalleryThumbLoader> {
  private final ThumbsModule module;

  private final Provider<ThumbBind> thumbBindProvider;

  private ThumbsModule_ProvidesGalleryThumbLoaderFactory(ThumbsModule module,
      Provider<ThumbBind> thumbBindProvider) {
    this.module = module;
    this.thumbBindProvider = thumbBindProvider;
  }

  @Override
  public GalleryThumbLoader get() {
    return providesGalleryThumbLoader(module, thumbBindProvider.get());
  }

  public static GalleryThumbLoader providesGalleryThumbLoader(ThumbsModule instance,
      ThumbBind thumbBind) {
    // Only the returned loader is null-checked.
    return Preconditions.checkNotNullFromProvides(instance.provideGalleryThumbLoader(thumbBind));
  }
}
