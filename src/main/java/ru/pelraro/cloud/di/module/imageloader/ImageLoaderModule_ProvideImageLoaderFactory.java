/*
 * Turns a lazy Provider of ImageLoaderDeps into a lazy Provider of ImageLoaderFacade through
 * ImageLoaderModule.provideComponentProvider. Neither the dependencies nor the facade are created
 * by this factory.
 */
package ru.pelraro.cloud.di.module.imageloader;

import imageloader.facade.ImageLoaderDeps;
import imageloader.facade.ImageLoaderFacade;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import team.vk.cloud.core.arch.provider.Provider;

public final class ImageLoaderModule_ProvideImageLoaderFactory implements Factory<Provider<ImageLoaderFacade>> {
  private final ImageLoaderModule module;

  /**
   * A Dagger provider whose value is itself an arch provider of the image loader dependencies.
   */
  private final dagger.internal.Provider<Provider<ImageLoaderDeps>> dependenciesProvider;

  private ImageLoaderModule_ProvideImageLoaderFactory(ImageLoaderModule module,
      dagger.internal.Provider<Provider<ImageLoaderDeps>> dependenciesProvider) {
    this.module = module;
    this.dependenciesProvider = dependenciesProvider;
  }

  @Override
  public Provider<ImageLoaderFacade> get() {
    return provideImageLoader(module, dependenciesProvider.get());
  }

  public static Provider<ImageLoaderFacade> provideImageLoader(ImageLoaderModule instance,
      Provider<ImageLoaderDeps> imageLoaderDepsProvider) {
    // The outer provider is resolved, but the inner dependency provider is passed on unopened. A
    // null facade provider from the module raises a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideComponentProvider(imageLoaderDepsProvider));
  }
}
