package ru.pelraro.cloud.albums.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AlbumsRepositoryModule_ProvideGeoRemoteDataSourceFactory implements Factory<ru.pelraro.cloud.albums.data.network.GeoRemoteDataSource> {
  private final ru.pelraro.cloud.albums.di.AlbumsRepositoryModule module;

  private final dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.albums.data.network.PlacesApi>> providerProvider;

  private AlbumsRepositoryModule_ProvideGeoRemoteDataSourceFactory(ru.pelraro.cloud.albums.di.AlbumsRepositoryModule module, dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.albums.data.network.PlacesApi>> providerProvider) {
    this.module = module;
    this.providerProvider = providerProvider;
  }

  @Override
  public ru.pelraro.cloud.albums.data.network.GeoRemoteDataSource get() {
    return provideGeoRemoteDataSource(module, providerProvider.get());
  }

  public static AlbumsRepositoryModule_ProvideGeoRemoteDataSourceFactory create(ru.pelraro.cloud.albums.di.AlbumsRepositoryModule module, dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.albums.data.network.PlacesApi>> providerProvider) {
    return new AlbumsRepositoryModule_ProvideGeoRemoteDataSourceFactory(module, providerProvider);
  }

  public static ru.pelraro.cloud.albums.data.network.GeoRemoteDataSource provideGeoRemoteDataSource(ru.pelraro.cloud.albums.di.AlbumsRepositoryModule instance, team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.albums.data.network.PlacesApi> provider) {
    return Preconditions.checkNotNullFromProvides(instance.provideGeoRemoteDataSource(provider));
  }
}
