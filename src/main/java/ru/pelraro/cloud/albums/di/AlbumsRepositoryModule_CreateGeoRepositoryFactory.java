package ru.pelraro.cloud.albums.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AlbumsRepositoryModule_CreateGeoRepositoryFactory implements Factory<ru.pelraro.cloud.albums.domain.GeoRepository> {
  private final ru.pelraro.cloud.albums.di.AlbumsRepositoryModule module;

  private final dagger.internal.Provider<ru.pelraro.cloud.albums.data.network.GeoRemoteDataSource> geoRemoteDataSourceProvider;

  private AlbumsRepositoryModule_CreateGeoRepositoryFactory(ru.pelraro.cloud.albums.di.AlbumsRepositoryModule module, dagger.internal.Provider<ru.pelraro.cloud.albums.data.network.GeoRemoteDataSource> geoRemoteDataSourceProvider) {
    this.module = module;
    this.geoRemoteDataSourceProvider = geoRemoteDataSourceProvider;
  }

  @Override
  public ru.pelraro.cloud.albums.domain.GeoRepository get() {
    return createGeoRepository(module, geoRemoteDataSourceProvider.get());
  }

  public static ru.pelraro.cloud.albums.domain.GeoRepository createGeoRepository(ru.pelraro.cloud.albums.di.AlbumsRepositoryModule instance, ru.pelraro.cloud.albums.data.network.GeoRemoteDataSource geoRemoteDataSource) {
    return Preconditions.checkNotNullFromProvides(instance.createGeoRepository(geoRemoteDataSource));
  }
}
