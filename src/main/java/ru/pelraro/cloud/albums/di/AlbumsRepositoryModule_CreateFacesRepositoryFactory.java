package ru.pelraro.cloud.albums.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AlbumsRepositoryModule_CreateFacesRepositoryFactory implements Factory<ru.pelraro.cloud.albums.domain.FacesRepository> {
  private final ru.pelraro.cloud.albums.di.AlbumsRepositoryModule module;

  private final dagger.internal.Provider<ru.pelraro.cloud.albums.data.network.FacesRemoteDataSource> facesRemoteDataSourceProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.albums.data.db.FacesLocalDataSource> facesLocalDataSourceProvider;

  private final dagger.internal.Provider<team.vk.cloud.albums.api.analytics.AlbumsAnalytics> albumsAnalyticsProvider;

  private AlbumsRepositoryModule_CreateFacesRepositoryFactory(ru.pelraro.cloud.albums.di.AlbumsRepositoryModule module, dagger.internal.Provider<ru.pelraro.cloud.albums.data.network.FacesRemoteDataSource> facesRemoteDataSourceProvider, dagger.internal.Provider<ru.pelraro.cloud.albums.data.db.FacesLocalDataSource> facesLocalDataSourceProvider, dagger.internal.Provider<team.vk.cloud.albums.api.analytics.AlbumsAnalytics> albumsAnalyticsProvider) {
    this.module = module;
    this.facesRemoteDataSourceProvider = facesRemoteDataSourceProvider;
    this.facesLocalDataSourceProvider = facesLocalDataSourceProvider;
    this.albumsAnalyticsProvider = albumsAnalyticsProvider;
  }

  @Override
  public ru.pelraro.cloud.albums.domain.FacesRepository get() {
    return createFacesRepository(module, facesRemoteDataSourceProvider.get(), facesLocalDataSourceProvider.get(), albumsAnalyticsProvider.get());
  }

  public static ru.pelraro.cloud.albums.domain.FacesRepository createFacesRepository(ru.pelraro.cloud.albums.di.AlbumsRepositoryModule instance, ru.pelraro.cloud.albums.data.network.FacesRemoteDataSource facesRemoteDataSource, ru.pelraro.cloud.albums.data.db.FacesLocalDataSource facesLocalDataSource, team.vk.cloud.albums.api.analytics.AlbumsAnalytics albumsAnalytics) {
    return Preconditions.checkNotNullFromProvides(instance.createFacesRepository(facesRemoteDataSource, facesLocalDataSource, albumsAnalytics));
  }
}
