/*
 * Supplies an arch Provider for ListsApi to a Dagger graph. It resolves AlbumsDependencies and
 * passes them to provideAlbumsService on the shared NetworkModule.INSTANCE, rejecting null.
 */
package ru.pelraro.cloud.albums.di;

import network.NetworkModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.pelraro.cloud.albums.api.AlbumsDependencies;
import ru.pelraro.cloud.albums.data.network.ListsApi;

import team.vk.cloud.core.arch.provider.Provider;

public final class NetworkModule_ProvideAlbumsServiceFactory implements Factory<Provider<ListsApi>> {
  /**
   * This is the only input. No module object is held, because the call goes through the static
   * INSTANCE.
   */
  private final dagger.internal.Provider<AlbumsDependencies> dependenciesProvider;

  private NetworkModule_ProvideAlbumsServiceFactory(
      dagger.internal.Provider<AlbumsDependencies> dependenciesProvider) {
    this.dependenciesProvider = dependenciesProvider;
  }

  @Override
  public Provider<ListsApi> get() {
    // AlbumsDependencies are resolved again and the service is requested again on every get().
    return provideAlbumsService(dependenciesProvider.get());
  }

  public static Provider<ListsApi> provideAlbumsService(AlbumsDependencies dependencies) {
    // A null from provideAlbumsService makes checkNotNullFromProvides throw NullPointerException.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideAlbumsService(dependencies));
  }
}
