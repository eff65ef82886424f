/*
 * Supplies an arch Provider for ObjectsApi to a Dagger graph. It resolves AlbumsDependencies and
 * passes them to provideObjectsService on NetworkModule.INSTANCE, then null-checks the result.
 */
package ru.pelraro.cloud.albums.di;

import network.NetworkModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.pelraro.cloud.albums.api.AlbumsDependencies;
import ru.pelraro.cloud.albums.data.network.ObjectsApi;

import team.vk.cloud.core.arch.provider.Provider;

public final class NetworkModule_ProvideObjectsServiceFactory implements Factory<Provider<ObjectsApi>> {
  /**
   * This is the only input. No module field exists because the call goes through
   * NetworkModule.INSTANCE.
   */
  private final dagger.internal.Provider<AlbumsDependencies> dependenciesProvider;

  private NetworkModule_ProvideObjectsServiceFactory(
      dagger.internal.Provider<AlbumsDependencies> dependenciesProvider) {
    this.dependenciesProvider = dependenciesProvider;
  }

  @Override
  public Provider<ObjectsApi> get() {
    // Each get() resolves the dependencies again and asks the network module again.
    return provideObjectsService(dependenciesProvider.get());
  }

  public static Provider<ObjectsApi> provideObjectsService(AlbumsDependencies dependencies) {
    // A null from provideObjectsService causes checkNotNullFromProvides to throw
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideObjectsService(dependencies));
  }
}
