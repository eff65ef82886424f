/*
 * Fills a GeoMapActivity's maps initializer and marker factory fields. Each value is fetched from
 * its provider when injectMembers runs, not when the injector is constructed.
 */
package ru.pelraro.cloud.albums.ui;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.pelraro.cloud.albums.ui.geo.map.VkMapsInitializer;
import ru.pelraro.cloud.albums.ui.geo.map.VkMapsMarkerFactory;

public final class GeoMapActivity_MembersInjector implements MembersInjector<GeoMapActivity> {
  private final Provider<VkMapsInitializer> mapsInitializerProvider;

  private final Provider<VkMapsMarkerFactory> markerFactoryProvider;

  public GeoMapActivity_MembersInjector(Provider<VkMapsInitializer> mapsInitializerProvider,
      Provider<VkMapsMarkerFactory> markerFactoryProvider) {
    this.mapsInitializerProvider = mapsInitializerProvider;
    this.markerFactoryProvider = markerFactoryProvider;
  }

  @Override
  public void injectMembers(GeoMapActivity instance) {
    // The order is fixed: the initializer is requested and assigned before the marker factory
    // provider is asked. If the second provider throws, the activity keeps the initializer but has
    // no marker factory.
    injectMapsInitializer(instance, mapsInitializerProvider.get());
    injectMarkerFactory(instance, markerFactoryProvider.get());
  }

  public static void injectMapsInitializer(GeoMapActivity instance,
      VkMapsInitializer mapsInitializer) {
    // Assigns the field directly, so mapsInitializer in GeoMapActivity must stay visible to this
    // package; making it private would break compilation.
    instance.mapsInitializer = mapsInitializer;
  }

  public static void injectMarkerFactory(GeoMapActivity instance,
      VkMapsMarkerFactory markerFactory) {
    instance.markerFactory = markerFactory;
  }
}
