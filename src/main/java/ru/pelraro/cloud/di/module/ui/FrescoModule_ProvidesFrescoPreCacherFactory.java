/*
 * Supplies a FrescoPreCacher by calling FrescoModule.provideFrescoPreCacher with an
 * ImageLoaderFacade wrapper and a ThumbProcessor, both fetched from providers on each get().
 * FrescoPreCacher is an input of both the PreCacher factory and the FrescoImageLoader factory. The
 * module's result is therefore checked for null before either of them can receive it.
 */
package ru.pelraro.cloud.di.module.ui;

import imageloader.facade.ImageLoaderFacade;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.pelraro.cloud.utils.ThumbProcessor;
import ru.pelraro.cloud.utils.thumbs.adapter.FrescoPreCacher;

public final class FrescoModule_ProvidesFrescoPreCacherFactory implements Factory<FrescoPreCacher> {
  private final FrescoModule module;

  private final Provider<team.vk.cloud.core.arch.provider.Provider<ImageLoaderFacade>> sourceProvider;

  private final Provider<ThumbProcessor> thumbProcessorProvider;

  private FrescoModule_ProvidesFrescoPreCacherFactory(FrescoModule module,
      Provider<team.vk.cloud.core.arch.provider.Provider<ImageLoaderFacade>> sourceProvider,
      Provider<ThumbProcessor> thumbProcessorProvider) {
    this.module = module;
    this.sourceProvider = sourceProvider;
    this.thumbProcessorProvider = thumbProcessorProvider;
  }

  @Override
  public FrescoPreCacher get() {
    // The source wrapper is requested before the ThumbProcessor, matching Java's left-to-right
    // argument order.
    return providesFrescoPreCacher(module, sourceProvider.get(), thumbProcessorProvider.get());
  }

  public static FrescoPreCacher providesFrescoPreCacher(FrescoModule instance,
      team.vk.cloud.core.arch.provider.Provider<ImageLoaderFacade> sourceProvider,
      ThumbProcessor thumbProcessor) {
    return Preconditions.checkNotNullFromProvides(instance.provideFrescoPreCacher(sourceProvider, thumbProcessor));
  }
}
