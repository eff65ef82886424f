/*
 * Supplies the UI component initializer for the image loader. It passes a lazy Provider of
 * ImageLoaderFacade to UiInitializersModule.provideUiComponentInitializer, which lets the facade
 * be created only when the initializer asks for it rather than during injection.
 */
package ru.pelraro.cloud.di.module.initializers;

import imageloader.facade.ImageLoaderFacade;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import team.vk.cloud.initializer.ui.UiComponentInitializer;

/**
 * The wildcard type lets this initializer share one collection with initializers of other
 * component types.
 */
public final class UiInitializersModule_ProvidesImageLoaderInitializerFactory implements Factory<UiComponentInitializer<?>> {
  private final UiInitializersModule module;

  private final Provider<team.vk.cloud.core.arch.provider.Provider<ImageLoaderFacade>> imageLoaderProvider;

  private UiInitializersModule_ProvidesImageLoaderInitializerFactory(UiInitializersModule module,
      Provider<team.vk.cloud.core.arch.provider.Provider<ImageLoaderFacade>> imageLoaderProvider) {
    this.module = module;
    this.imageLoaderProvider = imageLoaderProvider;
  }

  @Override
  public UiComponentInitializer<?> get() {
    // Resolves only the outer Dagger provider. The facade provider it yields is handed on
    // untouched.
    return providesImageLoaderInitializer(module, imageLoaderProvider.get());
  }

  public static UiComponentInitializer<?> providesImageLoaderInitializer(
      UiInitializersModule instance,
      team.vk.cloud.core.arch.provider.Provider<ImageLoaderFacade> imageLoaderFacadeProvider) {
    // A null initializer from the module becomes a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideUiComponentInitializer(imageLoaderFacadeProvider));
  }
}
