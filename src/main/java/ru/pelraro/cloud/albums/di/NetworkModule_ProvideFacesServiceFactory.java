/*
 * Supplies an arch Provider for FacesApi to a Dagger graph. It resolves AlbumsDependencies and
 * hands them to provideFacesService on NetworkModule.INSTANCE, rejecting null.
 */
package ru.pelraro.cloud.albums.di;

import network.NetworkModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.pelraro.cloud.albums.api.AlbumsDependencies;
import ru.pelraro.cloud.albums.data.network.FacesApi;

import team.vk.cloud.core.arch.provider.Provider;

public final class NetworkModule_ProvideFacesServiceFactory implements Factory<Provider<FacesApi>> {
  /**
   * This is the sole input. No module field is needed because NetworkModule is reached through its
   * INSTANCE.
   */
  private final dagger.internal.Provider<AlbumsDependencies> dependenciesProvider;

  private NetworkModule_ProvideFacesServiceFactory(
      dagger.internal.Provider<AlbumsDependencies> dependenciesProvider) {
    this.dependenciesProvider = dependenciesProvider;
  }

  @Override
  public Provider<FacesApi> get() {
    // Each get() resolves the dependencies again and calls the network module again.
    return provideFacesService(dependenciesProvider.get());
  }

  public static Provider<FacesApi> provideFacesService(AlbumsDependencies dependencies) {
    // checkNotNullFromProvides throws NullPointerException if provideFacesService returns null.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideFacesService(dependencies));
  }
}
