/*
 * Supplies an arch Provider for AlbumApi to a Dagger graph. It resolves AlbumsDependencies and
 * passes them to provideUserAlbumsService on NetworkModule.INSTANCE, rejecting null.
 */
package ru.pelraro.cloud.albums.di;

import network.NetworkModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.pelraro.cloud.albums.api.AlbumsDependencies;
import ru.pelraro.cloud.albums.data.network.AlbumApi;

import team.vk.cloud.core.arch.provider.Provider;

public final class NetworkModule_ProvideUserAlbumsServiceFactory implements Factory<Provider<AlbumApi>> {
  /**
   * This is the sole input. NetworkModule is reached through its static INSTANCE, so no module is
   * held here.
   */
  private final dagger.internal.Provider<AlbumsDependencies> dependenciesProvider;

  private NetworkModule_ProvideUserAlbumsServiceFactory(
      dagger.internal.Provider<AlbumsDependencies> dependenciesProvider) {
    this.dependenciesProvider = dependenciesProvider;
  }

  @Override
  public Provider<AlbumApi> get() {
    // No instance is cached, so every get() resolves the dependencies again and makes a new module
    // call.
    return provideUserAlbumsService(dependenciesProvider.get());
  }

  public static Provider<AlbumApi> provideUserAlbumsService(AlbumsDependencies dependencies) {
    // checkNotNullFromProvides throws NullPointerException if provideUserAlbumsService returns
    // null.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideUserAlbumsService(dependencies));
  }
}
