/*
 * Supplies an arch Provider for PlacesApi to a Dagger graph. It resolves AlbumsDependencies and
 * passes them to provideGeoService on NetworkModule.INSTANCE, rejecting null.
 */
package ru.pelraro.cloud.albums.di;

import network.NetworkModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.pelraro.cloud.albums.api.AlbumsDependencies;
import ru.pelraro.cloud.albums.data.network.PlacesApi;

import team.vk.cloud.core.arch.provider.Provider;

public final class NetworkModule_ProvideGeoServiceFactory implements Factory<Provider<PlacesApi>> {
  /**
   * This is the sole input. NetworkModule is used through its INSTANCE rather than a held module.
   */
  private final dagger.internal.Provider<AlbumsDependencies> dependenciesProvider;

  private NetworkModule_ProvideGeoServiceFactory(
      dagger.internal.Provider<AlbumsDependencies> dependenciesProvider) {
    this.dependenciesProvider = dependenciesProvider;
  }

  @Override
  public Provider<PlacesApi> get() {
    // Every get() resolves the dependencies again and calls provideGeoService again.
    return provideGeoService(dependenciesProvider.get());
  }

  public static Provider<PlacesApi> provideGeoService(AlbumsDependencies dependencies) {
    // checkNotNullFromProvides throws NullPointerException if provideGeoService returns null.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideGeoService(dependencies));
  }
}
