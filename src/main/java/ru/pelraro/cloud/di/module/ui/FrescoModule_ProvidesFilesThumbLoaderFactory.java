/*
 * Supplies a FilesThumbLoader from FrescoModule.provideFilesThumbLoader, feeding it the
 * ImageLoaderFacade wrapper and a ThumbBind fetched fresh on every get(). The ThumbBind factory in
 * this package builds a ThumbBind from the same kind of wrapper plus a ThumbProcessor, so this
 * loader sits at the end of that chain.
 */
package ru.pelraro.cloud.di.module.ui;

import imageloader.facade.ImageLoaderFacade;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.pelraro.cloud.utils.cache.fresco.ThumbBind;
import ru.pelraro.cloud.utils.thumbs.adapter.FilesThumbLoader;

public final class FrescoModule_ProvidesFilesThumbLoaderFactory implements Factory<FilesThumbLoader> {
  private final FrescoModule module;

  private final Provider<team.vk.cloud.core.arch.provider.Provider<ImageLoaderFacade>> sourceProvider;

  private final Provider<ThumbBind> thumbBindProvider;

  private FrescoModule_ProvidesFilesThumbLoaderFactory(FrescoModule module,
      Provider<team.vk.cloud.core.arch.provider.Provider<ImageLoaderFacade>> sourceProvider,
      Provider<ThumbBind> thumbBindProvider) {
    this.module = module;
    this.sourceProvider = sourceProvider;
    this.thumbBindProvider = thumbBindProvider;
  }

  @Override
  public FilesThumbLoader get() {
    return providesFilesThumbLoader(module, sourceProvider.get(), thumbBindProvider.get());
  }

  public static FilesThumbLoader providesFilesThumbLoader(FrescoModule instance,
      team.vk.cloud.core.arch.provider.Provider<ImageLoaderFacade> sourceProvider,
      ThumbBind thumbBind) {
    // The two arguments reach the module unchecked. Only its return value must be non-null, or
    // this line throws.
    return Preconditions.checkNotNullFromProvides(instance.provideFilesThumbLoader(sourceProvider, thumbBind));
  }
}
