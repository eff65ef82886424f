/*
 * Supplies a DynamicDrawableLoader by passing FrescoModule.provideDynamicDrawableLoader a wrapper
 * around ImageLoaderFacade, taken from sourceProvider on each get(). The result is not cached
 * here.
 */
package ru.pelraro.cloud.di.module.ui;

import imageloader.facade.ImageLoaderFacade;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.pelraro.cloud.resources.cache.fresco.DynamicDrawableLoader;

public final class FrescoModule_ProvidesDynamicDrawableLoaderFactory implements Factory<DynamicDrawableLoader> {
  private final FrescoModule module;

  /**
   * Gives the core wrapper type rather than an ImageLoaderFacade. The loader receives the wrapper
   * itself, so obtaining the facade is left to the loader.
   */
  private final Provider<team.vk.cloud.core.arch.provider.Provider<ImageLoaderFacade>> sourceProvider;

  private FrescoModule_ProvidesDynamicDrawableLoaderFactory(FrescoModule module,
      Provider<team.vk.cloud.core.arch.provider.Provider<ImageLoaderFacade>> sourceProvider) {
    this.module = module;
    this.sourceProvider = sourceProvider;
  }

  @Override
  public DynamicDrawableLoader get() {
    return providesDynamicDrawableLoader(module, sourceProvider.get());
  }

  public static DynamicDrawableLoader providesDynamicDrawableLoader(FrescoModule instance,
      team.vk.cloud.core.arch.provider.Provider<ImageLoaderFacade> sourceProvider) {
    return Preconditions.checkNotNullFromProvides(instance.provideDynamicDrawableLoader(sourceProvider));
  }
}
