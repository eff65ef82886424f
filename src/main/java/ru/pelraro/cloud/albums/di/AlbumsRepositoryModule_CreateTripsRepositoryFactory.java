package ru.pelraro.cloud.albums.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AlbumsRepositoryModule_CreateTripsRepositoryFactory implements Factory<app.trips.TripRepository> {
  private final AlbumsRepositoryModule module;

  private final dagger.internal.Provider<ru.pelraro.cloud.albums.data.network.TripsRemoteDataSource> remoteDataSourceProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.albums.data.db.TripsLocalDataSource> localDataSourceProvider;

  private final dagger.internal.Provider<team.vk.cloud.albums.api.analytics.AlbumsAnalytics> analyticsProvider;

  private AlbumsRepositoryModule_CreateTripsRepositoryFactory(AlbumsRepositoryModule module, dagger.internal.Provider<ru.pelraro.cloud.albums.data.network.TripsRemoteDataSource> remoteDataSourceProvider, dagger.internal.Provider<ru.pelraro.cloud.albums.data.db.TripsLocalDataSource> localDataSourceProvider, dagger.internal.Provider<team.vk.cloud.albums.api.analytics.AlbumsAnalytics> analyticsProvider) {
    this.module = module;
    this.remoteDataSourceProvider = remoteDataSourceProvider;
    this.localDataSourceProvider = localDataSourceProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public app.trips.TripRepository get() {
    return createTripsRepository(module, remoteDataSourceProvider.get(), localDataSourceProvider.get(), analyticsProvider.get());
  }

  public static app.trips.TripRepository createTripsRepository(AlbumsRepositoryModule instance, ru.pelraro.cloud.albums.data.network.TripsRemoteDataSource remoteDataSource, ru.pelraro.cloud.albums.data.db.TripsLocalDataSource localDataSource, team.vk.cloud.albums.api.analytics.AlbumsAnalytics analytics) {
    return Preconditions.checkNotNullFromProvides(instance.createTripsRepository(remoteDataSource, localDataSource, analytics));
  }
}
