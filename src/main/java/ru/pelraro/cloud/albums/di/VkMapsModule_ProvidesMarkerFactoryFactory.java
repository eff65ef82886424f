/*
 * Supplies VkMapsMarkerFactory instances to Dagger by taking a Context and a CloudImageLoader from
 * their providers and passing both to the module's createMarkerFactory.
 */
package ru.pelraro.cloud.albums.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.pelraro.cloud.albums.ui.geo.map.VkMapsMarkerFactory;

import team.vk.cloud.core.imageloader.CloudImageLoader;

public final class VkMapsModule_ProvidesMarkerFactoryFactory implements Factory<VkMapsMarkerFactory> {
  private final VkMapsModule module;

  private final Provider<Context> contextProvider;

  private final Provider<CloudImageLoader> cloudImageLoaderProvider;

  public VkMapsModule_ProvidesMarkerFactoryFactory(VkMapsModule module,
      Provider<Context> contextProvider, Provider<CloudImageLoader> cloudImageLoaderProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.cloudImageLoaderProvider = cloudImageLoaderProvider;
  }

  @Override
  public VkMapsMarkerFactory get() {
    // Both dependencies are requested from their providers on every get call. This class holds no
    // built factory between calls.
    return providesMarkerFactory(module, contextProvider.get(), cloudImageLoaderProvider.get());
  }

  public static VkMapsMarkerFactory providesMarkerFactory(VkMapsModule instance,
      Context context, CloudImageLoader cloudImageLoader) {
    // If createMarkerFactory returns null, this call throws a NullPointerException here instead of
    // passing null on to the caller.
    return Preconditions.checkNotNullFromProvides(instance.createMarkerFactory(context, cloudImageLoader));
  }
}
