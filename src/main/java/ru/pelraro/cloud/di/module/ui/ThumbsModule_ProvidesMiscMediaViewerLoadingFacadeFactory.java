/*
 * Supplies a MiscMediaViewerLoadingFacade to the Dagger graph by delegating to
 * ThumbsModule.provideMiscMediaViewerLoadingFacade. get() resolves both Dagger providers at call
 * time and forwards the results to the static method, which can also be called directly with ready
 * values.
 */
package ru.pelraro.cloud.di.module.ui;

import imageloader.facade.ImageLoaderFacade;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.pelraro.cloud.utils.ThumbProcessor;
import ru.pelraro.cloud.utils.thumbs.adapter.viewer.MiscMediaViewerLoadingFacade;

public final class ThumbsModule_ProvidesMiscMediaViewerLoadingFacadeFactory implements Factory<MiscMediaViewerLoadingFacade> {
  private final ThumbsModule module;

  /**
   * The outer Dagger provider yields an inner team.vk Provider, and only the outer one is resolved
   * here. The inner provider is passed on as it is, so this class never obtains the
   * ImageLoaderFacade itself.
   */
  private final Provider<team.vk.cloud.core.arch.provider.Provider<ImageLoaderFacade>> provider;

  private final Provider<ThumbProcessor> processorProvider;

  private ThumbsModule_ProvidesMiscMediaViewerLoadingFacadeFactory(ThumbsModule module,
      Provider<team.vk.cloud.core.arch.provider.Provider<ImageLoaderFacade>> provider,
      Provider<ThumbProcessor> processorProvider) {
    this.module = module;
    this.provider = provider;
    this.processorProvider = processorProvider;
  }

  @Override
  public MiscMediaViewerLoadingFacade get() {
    return providesMiscMediaViewerLoadingFacade(module, provider.get(), processorProvider.get());
  }

  public static MiscMediaViewerLoadingFacade providesMiscMediaViewerLoadingFacade(
      ThumbsModule module,
      team.vk.cloud.core.arch.provider.Provider<ImageLoaderFacade> provider,
      ThumbProcessor processor) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // callers never receive null.
    return Preconditions.checkNotNullFromProvides(module.provideMiscMediaViewerLoadingFacade(provider, processor));
  }
}
