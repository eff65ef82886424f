/*
 * Supplies a ThumbProcessor from FrescoModule.provideThumbProcessor, given only the
 * ImageLoaderFacade wrapper fetched on each get(). ThumbProcessor is an input to the ThumbBind,
 * FrescoPreCacher and PreCacher factories and to several ThumbsModule factories, which makes this
 * the base of those chains.
 */
package ru.pelraro.cloud.di.module.ui;

import imageloader.facade.ImageLoaderFacade;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.pelraro.cloud.utils.ThumbProcessor;

public final class FrescoModule_ProvidesThumbProcessorFactory implements Factory<ThumbProcessor> {
  private final FrescoModule module;

  private final Provider<team.vk.cloud.core.arch.provider.Provider<ImageLoaderFacade>> sourceProvider;

  private FrescoModule_ProvidesThumbProcessorFactory(FrescoModule module,
      Provider<team.vk.cloud.core.arch.provider.Provider<ImageLoaderFacade>> sourceProvider) {
    this.module = module;
    this.sourceProvider = sourceProvider;
  }

  @Override
  public ThumbProcessor get() {
    return providesThumbProcessor(module, sourceProvider.get());
  }

  public static ThumbProcessor providesThumbProcessor(FrescoModule instance,
      team.vk.cloud.core.arch.provider.Provider<ImageLoaderFacade> sourceProvider) {
    // The module receives the wrapper, not a facade, and this line itself never reads from the
    // wrapper.
    return Preconditions.checkNotNullFromProvides(instance.provideThumbProcessor(sourceProvider));
  }
}
