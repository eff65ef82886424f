/*
 * Supplies the PreCacher type by handing FrescoModule.providePreCacher an already-built
 * FrescoPreCacher and a ThumbProcessor, both fetched from providers on each get(). It builds on
 * the FrescoPreCacher factory's output type rather than directly on the ImageLoaderFacade wrapper.
 */
package ru.pelraro.cloud.di.module.ui;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.pelraro.cloud.utils.ThumbProcessor;
import ru.pelraro.cloud.utils.thumbs.adapter.FrescoPreCacher;
import ru.pelraro.cloud.utils.thumbs.adapter.PreCacher;

public final class FrescoModule_ProvidesPreCacherFactory implements Factory<PreCacher> {
  private final FrescoModule module;

  /**
   * Yields the concrete FrescoPreCacher. Whether it is the same instance on each call depends on
   * what this provider returns, not on this factory.
   */
  private final Provider<FrescoPreCacher> frescoPreCacherProvider;

  private final Provider<ThumbProcessor> thumbProcessorProvider;

  private FrescoModule_ProvidesPreCacherFactory(FrescoModule module,
      Provider<FrescoPreCacher> frescoPreCacherProvider,
      Provider<ThumbProcessor> thumbProcessorProvider) {
    this.module = module;
    this.frescoPreCacherProvider = frescoPreCacherProvider;
    this.thumbProcessorProvider = thumbProcessorProvider;
  }

  @Override
  public PreCacher get() {
    return providesPreCacher(module, frescoPreCacherProvider.get(), thumbProcessorProvider.get());
  }

  public static PreCacher providesPreCacher(FrescoModule instance,
      FrescoPreCacher frescoPreCacher, ThumbProcessor thumbProcessor) {
    return Preconditions.checkNotNullFromProvides(instance.providePreCacher(frescoPreCacher, thumbProcessor));
  }
}
