/*
 * Supplies a FrescoImageLoader by handing ThumbsModule.provideFrescoImageLoader a FrescoPreCacher
 * and a ThumbProcessor, each fetched from its provider on every get(). Unlike the other
 * ThumbsModule factories here, it takes no ImageLoaderFacade wrapper, only these already-built
 * objects.
 */
package ru.pelraro.cloud.di.module.ui;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.pelraro.cloud.collage.FrescoImageLoader;
import ru.pelraro.cloud.utils.ThumbProcessor;
import ru.pelraro.cloud.utils.thumbs.adapter.FrescoPreCacher;

public final class ThumbsModule_ProvidesFrescoImageLoaderFactory implements Factory<FrescoImageLoader> {
  private final ThumbsModule module;

  /**
   * FrescoPreCacher is itself built from a ThumbProcessor, so this loader may see that type twice.
   * Whether the two are shared depends on the component's scoping.
   */
  private final Provider<FrescoPreCacher> frescoPreCacherProvider;

  private final Provider<ThumbProcessor> thumbProcessorProvider;

  private ThumbsModule_ProvidesFrescoImageLoaderFactory(ThumbsModule module,
      Provider<FrescoPreCacher> frescoPreCacherProvider,
      Provider<ThumbProcessor> thumbProcessorProvider) {
    this.module = module;
    this.frescoPreCacherProvider = frescoPreCacherProvider;
    this.thumbProcessorProvider = thumbProcessorProvider;
  }

  @Override
  public FrescoImageLoader get() {
    return providesFrescoImageLoader(module, frescoPreCacherProvider.get(), thumbProcessorProvider.get());
  }

  public static FrescoImageLoader providesFrescoImageLoader(ThumbsModule instance,
      FrescoPreCacher frescoPreCacher, ThumbProcessor thumbProcessor) {
    return Preconditions.checkNotNullFromProvides(instance.provideFrescoImageLoader(frescoPreCacher, thumbProcessor));
  }
}
