/*
 * Supplies a FrescoLoader from ThumbsModule.provideFrescoLoader, given an ImageLoaderFacade
 * wrapper, a ThumbProcessor and a ManualLoadThumbHelper fetched fresh on each get(). Its inputs
 * match the CollageThumbLoader factory's one for one, and its output is what the IThumbLoader
 * factory wraps next.
 */
package ru.pelraro.cloud.di.module.ui;

import imageloader.facade.ImageLoaderFacade;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.pelraro.cloud.utils.ThumbProcessor;
import ru.pelraro.cloud.utils.cache.fresco.ManualLoadThumbHelper;
import ru.pelraro.cloud.utils.thumbs.adapter.viewer.FrescoLoader;

public final class ThumbsModule_ProvidesFrescoLoaderFactory implements Factory<FrescoLoader> {
  private final ThumbsModule module;

  private final Provider<team.vk.cloud.core.arch.provider.Provider<ImageLoaderFacade>> sourceProvider;

  private final Provider<ThumbProcessor> thumbProcessorProvider;

  /**
   * The helper is built from the same wrapper and ThumbProcessor types passed alongside it, so the
   * loader may receive overlapping objects. Which ones are shared is set by the component, not
   * here.
   */
  private final Provider<ManualLoadThumbHelper> manualLoadThumbHelperProvider;

  private ThumbsModule_ProvidesFrescoLoaderFactory(ThumbsModule module,
      Provider<team.vk.cloud.core.arch.provider.Provider<ImageLoaderFacade>> sourceProvider,
      Provider<ThumbProcessor> thumbProcessorProvider,
      Provider<ManualLoadThumbHelper> manualLoadThumbHelperProvider) {
    this.module = module;
    this.sourceProvider = sourceProvider;
    this.thumbProcessorProvider = thumbProcessorProvider;
    this.manualLoadThumbHelperProvider = manualLoadThumbHelperProvider;
  }

  @Override
  public FrescoLoader get() {
    return providesFrescoLoader(module, sourceProvider.get(), thumbProcessorProvider.get(), manualLoadThumbHelperProvider.get());
  }

  public static FrescoLoader providesFrescoLoader(ThumbsModule instance,
      team.vk.cloud.core.arch.provider.Provider<ImageLoaderFacade> sourceProvider,
      ThumbProcessor thumbProcessor, ManualLoadThumbHelper manualLoadThumbHelper) {
    // A null result throws here before the IThumbLoader factory can use it.
    return Preconditions.checkNotNullFromProvides(instance.provideFrescoLoader(sourceProvider, thumbProcessor, manualLoadThumbHelper));
  }
}
