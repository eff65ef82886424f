/*
 * Supplies a CollageThumbLoader by calling ThumbsModule.provideCollageThumbLoader with three
 * values fetched on each get(): an ImageLoaderFacade wrapper, a ThumbProcessor and a
 * ManualLoadThumbHelper. The helper is built from the same two kinds of input, so the loader can
 * receive a ThumbProcessor both directly and inside the helper. Whether those are one object
 * depends on how the component scopes ThumbProcessor.
 */
package ru.pelraro.cloud.di.module.ui;

import imageloader.facade.ImageLoaderFacade;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.pelraro.cloud.utils.ThumbProcessor;
import ru.pelraro.cloud.utils.cache.fresco.ManualLoadThumbHelper;
import ru.pelraro.cloud.utils.thumbs.adapter.collage.CollageThumbLoader;

public final class ThumbsModule_ProvidesCollageThumbLoaderFactory implements Factory<CollageThumbLoader> {
  private final ThumbsModule module;

  private final Provider<team.vk.cloud.core.arch.provider.Provider<ImageLoaderFacade>> sourceProvider;

  private final Provider<ThumbProcessor> thumbProcessorProvider;

  private final Provider<ManualLoadThumbHelper> manualLoadThumbHelperProvider;

  private ThumbsModule_ProvidesCollageThumbLoaderFactory(ThumbsModule module,
      Provider<team.vk.cloud.core.arch.provider.Provider<ImageLoaderFacade>> sourceProvider,
      Provider<ThumbProcessor> thumbProcessorProvider,
      Provider<ManualLoadThumbHelper> manualLoadThumbHelperProvider) {
    this.module = module;
    this.sourceProvider = sourceProvider;
    this.thumbProcessorProvider = thumbProcessorProvider;
    this.manualLoadThumbHelperProvider = manualLoadThumbHelperProvider;
  }

  @Override
  public CollageThumbLoader get() {
    // Providers are queried in argument order, so the ThumbProcessor is requested before the
    // helper, which may request one again.
    return providesCollageThumbLoader(module, sourceProvider.get(), thumbProcessorProvider.get(), manualLoadThumbHelperProvider.get());
  }

  public static CollageThumbLoader providesCollageThumbLoader(ThumbsModule instance,
      team.vk.cloud.core.arch.provider.Provider<ImageLoaderFacade> sourceProvider,
      ThumbProcessor thumbProcessor, ManualLoadThumbHelper manualLoadThumbHelper) {
    return Preconditions.checkNotNullFromProvides(instance.provideCollageThumbLoader(sourceProvider, thumbProcessor, manualLoadThumbHelper));
  }
}
