/*
 * Supplies a ManualLoadThumbHelper by calling ThumbsModule.provideManualLoadThumbHelper with an
 * ImageLoaderFacade wrapper and a ThumbProcessor, taken from its providers on each get(). The
 * helper is the third input of the CollageThumbLoader and FrescoLoader factories, so those loaders
 * depend on this one in turn.
 */
package ru.pelraro.cloud.di.module.ui;

import imageloader.facade.ImageLoaderFacade;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.pelraro.cloud.utils.ThumbProcessor;
import ru.pelraro.cloud.utils.cache.fresco.ManualLoadThumbHelper;

public final class ThumbsModule_ProvideManualLoadThumbHelperFactory implements Factory<ManualLoadThumbHelper> {
  private final ThumbsModule module;

  private final Provider<team.vk.cloud.core.arch.provider.Provider<ImageLoaderFacade>> sourceProvider;

  /**
   * Delivers the ThumbProcessor type that the FrescoModule ThumbProcessor factory builds. This
   * factory does not create one itself.
   */
  private final Provider<ThumbProcessor> thumbProcessorProvider;

  private ThumbsModule_ProvideManualLoadThumbHelperFactory(ThumbsModule module,
      Provider<team.vk.cloud.core.arch.provider.Provider<ImageLoaderFacade>> sourceProvider,
      Provider<ThumbProcessor> thumbProcessorProvider) {
    this.module = module;
    this.sourceProvider = sourceProvider;
    this.thumbProcessorProvider = thumbProcessorProvider;
  }

  @Override
  public ManualLoadThumbHelper get() {
    return provideManualLoadThumbHelper(module, sourceProvider.get(), thumbProcessorProvider.get());
  }

  public static ManualLoadThumbHelper provideManualLoadThumbHelper(ThumbsModule instance,
      team.vk.cloud.core.arch.provider.Provider<ImageLoaderFacade> sourceProvider,
      ThumbProcessor thumbProcessor) {
    // Null arguments pass straight through; only a null result throws.
    return Preconditions.checkNotNullFromProvides(instance.provideManualLoadThumbHelper(sourceProvider, thumbProcessor));
  }
}
