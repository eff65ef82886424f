/*
 * Supplies an arch Provider for FamilyAlbumsApi to a Dagger graph. It resolves AlbumsDependencies
 * and passes them to provideFamilyUserAlbumsService on NetworkModule.INSTANCE, then null-checks
 * the result.
 */
package ru.pelraro.cloud.albums.di;

import network.NetworkModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.pelraro.cloud.albums.api.AlbumsDependencies;
import ru.pelraro.cloud.albums.data.network.FamilyAlbumsApi;

import team.vk.cloud.core.arch.provider.Provider;

public final class NetworkModule_ProvideFamilyUserAlbumsServiceFactory implements Factory<Provider<FamilyAlbumsApi>> {
  /**
   * This is the only input. The network module itself is reached through its static INSTANCE, so
   * no module field is held.
   */
  private final dagger.internal.Provider<AlbumsDependencies> dependenciesProvider;

  private NetworkModule_ProvideFamilyUserAlbumsServiceFactory(
      dagger.internal.Provider<AlbumsDependencies> dependenciesProvider) {
    this.dependenciesProvider = dependenciesProvider;
  }

  @Override
  public Provider<FamilyAlbumsApi> get() {
    // Nothing is cached, so each get() resolves the dependencies again and makes a new module
    // call.
    return provideFamilyUserAlbumsService(dependenciesProvider.get());
  }

  public static Provider<FamilyAlbumsApi> provideFamilyUserAlbumsService(
      AlbumsDependencies dependencies) {
    // A null from provideFamilyUserAlbumsService becomes a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideFamilyUserAlbumsService(dependencies));
  }
}
