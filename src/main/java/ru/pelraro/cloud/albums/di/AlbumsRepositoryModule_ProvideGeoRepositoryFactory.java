/*
 * Builds a GeoRepository for a Dagger graph from a single GeoRemoteDataSource. It calls
 * createGeoRepository on the held AlbumsRepositoryModule and rejects a null result.
 */
package ru.pelraro.cloud.albums.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.pelraro.cloud.albums.data.network.GeoRemoteDataSource;
import ru.pelraro.cloud.albums.domain.GeoRepository;

public final class AlbumsRepositoryModule_ProvideGeoRepositoryFactory implements Factory<GeoRepository> {
  private final AlbumsRepositoryModule module;

  private final Provider<GeoRemoteDataSource> remoteSourceProvider;

  private AlbumsRepositoryModule_ProvideGeoRepositoryFactory(AlbumsRepositoryModule module,
      Provider<GeoRemoteDataSource> remoteSourceProvider) {
    this.module = module;
    this.remoteSourceProvider = remoteSourceProvider;
  }

  @Override
  public GeoRepository get() {
    // Each get() resolves the remote source again and asks the module for a new repository.
    return provideGeoRepository(module, remoteSourceProvider.get());
  }

  public static GeoRepository provideGeoRepository(AlbumsRepositoryModule instance,
      GeoRemoteDataSource remoteSource) {
    // checkNotNullFromProvides throws NullPointerException if createGeoRepository returns null.
    return Preconditions.checkNotNullFromProvides(instance.createGeoRepository(remoteSource));
  }
}
