/*
 * Supplies a ThumbBind by calling FrescoModule.provideThumbBind with an ImageLoaderFacade wrapper
 * and a ThumbProcessor, fetched from their providers on each get(). ThumbBind is what the
 * FilesThumbLoader and GalleryThumbLoader factories take, so those sit one step further along this
 * chain.
 */
package ru.pelraro.cloud.di.module.ui;

import imageloader.facade.ImageLoaderFacade;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.pelraro.cloud.utils.ThumbProcessor;
import ru.pelraro.cloud.utils.cache.fresco.ThumbBind;

public final class FrescoModule_ProvidesThumbBindFactory implements Factory<ThumbBind> {
  private final FrescoModule module;

  private final Provider<team.vk.cloud.core.arch.provider.Provider<ImageLoaderFacade>> sourceProvider;

  private final Provider<ThumbProcessor> thumbProcessorProvider;

  private FrescoModule_ProvidesThumbBindFactory(FrescoModule module,
      Provider<team.vk.cloud.core.arch.provider.Provider<ImageLoaderFacade>> sourceProvider,
      Provider<ThumbProcessor> thumbProcessorProvider) {
    this.module = module;
    this.sourceProvider = sourceProvider;
    this.thumbProcessorProvider = thumbProcessorProvider;
  }

  @Override
  public ThumbBind get() {
    return providesThumbBind(module, sourceProvider.get(), thumbProcessorProvider.get());
  }

  public static ThumbBind providesThumbBind(FrescoModule instance,
      team.vk.cloud.core.arch.provider.Provider<ImageLoaderFacade> sourceProvider,
      ThumbProcessor thumbProcessor) {
    // A null from provideThumbBind throws here instead of reaching the loaders that take a
    // ThumbBind. Null arguments are not caught.
    return Preconditions.checkNotNullFromProvides(instance.provideThumbBind(sourceProvider, thumbProcessor));
  }
}
