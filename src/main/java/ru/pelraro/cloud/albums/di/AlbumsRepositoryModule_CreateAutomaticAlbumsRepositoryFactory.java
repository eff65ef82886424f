package ru.pelraro.cloud.albums.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AlbumsRepositoryModule_CreateAutomaticAlbumsRepositoryFactory implements Factory<ru.pelraro.cloud.albums.domain.AutomaticAlbumsRepository> {
  private final ru.pelraro.cloud.albums.di.AlbumsRepositoryModule module;

  private final dagger.internal.Provider<ru.pelraro.cloud.albums.data.network.AutomaticAlbumsRemoteDataSource> automaticAlbumsRemoteDataSourceProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.albums.data.db.AutomaticAlbumsLocalDataSource> automaticAlbumsLocalDataSourceProvider;

  private final dagger.internal.Provider<team.vk.cloud.albums.api.analytics.AlbumsAnalytics> albumsAnalyticsProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.albums.api.AlbumsDependencies> albumsDependenciesProvider;

  private AlbumsRepositoryModule_CreateAutomaticAlbumsRepositoryFactory(ru.pelraro.cloud.albums.di.AlbumsRepositoryModule module, dagger.internal.Provider<ru.pelraro.cloud.albums.data.network.AutomaticAlbumsRemoteDataSource> automaticAlbumsRemoteDataSourceProvider, dagger.internal.Provider<ru.pelraro.cloud.albums.data.db.AutomaticAlbumsLocalDataSource> automaticAlbumsLocalDataSourceProvider, dagger.internal.Provider<team.vk.cloud.albums.api.analytics.AlbumsAnalytics> albumsAnalyticsProvider, dagger.internal.Provider<ru.pelraro.cloud.albums.api.AlbumsDependencies> albumsDependenciesProvider) {
    this.module = module;
    this.automaticAlbumsRemoteDataSourceProvider = automaticAlbumsRemoteDataSourceProvider;
    this.automaticAlbumsLocalDataSourceProvider = automaticAlbumsLocalDataSourceProvider;
    this.albumsAnalyticsProvider = albumsAnalyticsProvider;
    this.albumsDependenciesProvider = albumsDependenciesProvider;
  }

  @Override
  public ru.pelraro.cloud.albums.domain.AutomaticAlbumsRepository get() {
    return createAutomaticAlbumsRepository(module, automaticAlbumsRemoteDataSourceProvider.get(), automaticAlbumsLocalDataSourceProvider.get(), albumsAnalyticsProvider.get(), albumsDependenciesProvider.get());
  }

  public static ru.pelraro.cloud.albums.domain.AutomaticAlbumsRepository createAutomaticAlbumsRepository(ru.pelraro.cloud.albums.di.AlbumsRepositoryModule instance, ru.pelraro.cloud.albums.data.network.AutomaticAlbumsRemoteDataSource automaticAlbumsRemoteDataSource, ru.pelraro.cloud.albums.data.db.AutomaticAlbumsLocalDataSource automaticAlbumsLocalDataSource, team.vk.cloud.albums.api.analytics.AlbumsAnalytics albumsAnalytics, ru.pelraro.cloud.albums.api.AlbumsDependencies albumsDependencies) {
    return Preconditions.checkNotNullFromProvides(instance.createAutomaticAlbumsRepository(automaticAlbumsRemoteDataSource, automaticAlbumsLocalDataSource, albumsAnalytics, albumsDependencies));
  }
}
