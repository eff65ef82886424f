package ru.pelraro.cloud.albums.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AlbumsRepositoryModule_CreateUserAlbumsRepositoryFactory implements Factory<team.vk.cloud.albums.api.domain.UserAlbumsRepository> {
  private final ru.pelraro.cloud.albums.di.AlbumsRepositoryModule module;

  private final dagger.internal.Provider<ru.pelraro.cloud.albums.data.network.UserAlbumsRemoteDataSource> userAlbumsRemoteDataSourceProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.albums.data.db.UserAlbumsLocalDataSource> userAlbumsLocalDataSourceProvider;

  private final dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.albums.data.network.AlbumApi>> providerProvider;

  private final dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.albums.data.db.AlbumsDb>> provider3Provider;

  private final dagger.internal.Provider<ru.pelraro.cloud.albums.api.AlbumsDependencies> albumsDependenciesProvider;

  private final dagger.internal.Provider<team.vk.cloud.albums.api.analytics.AlbumsAnalytics> albumsAnalyticsProvider;

  private AlbumsRepositoryModule_CreateUserAlbumsRepositoryFactory(ru.pelraro.cloud.albums.di.AlbumsRepositoryModule module, dagger.internal.Provider<ru.pelraro.cloud.albums.data.network.UserAlbumsRemoteDataSource> userAlbumsRemoteDataSourceProvider, dagger.internal.Provider<ru.pelraro.cloud.albums.data.db.UserAlbumsLocalDataSource> userAlbumsLocalDataSourceProvider, dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.albums.data.network.AlbumApi>> providerProvider, dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.albums.data.db.AlbumsDb>> provider3Provider, dagger.internal.Provider<ru.pelraro.cloud.albums.api.AlbumsDependencies> albumsDependenciesProvider, dagger.internal.Provider<team.vk.cloud.albums.api.analytics.AlbumsAnalytics> albumsAnalyticsProvider) {
    this.module = module;
    this.userAlbumsRemoteDataSourceProvider = userAlbumsRemoteDataSourceProvider;
    this.userAlbumsLocalDataSourceProvider = userAlbumsLocalDataSourceProvider;
    this.providerProvider = providerProvider;
    this.provider3Provider = provider3Provider;
    this.albumsDependenciesProvider = albumsDependenciesProvider;
    this.albumsAnalyticsProvider = albumsAnalyticsProvider;
  }

  @Override
  public team.vk.cloud.albums.api.domain.UserAlbumsRepository get() {
    return createUserAlbumsRepository(module, userAlbumsRemoteDataSourceProvider.get(), userAlbumsLocalDataSourceProvider.get(), providerProvider.get(), provider3Provider.get(), albumsDependenciesProvider.get(), albumsAnalyticsProvider.get());
  }

  public static team.vk.cloud.albums.api.domain.UserAlbumsRepository createUserAlbumsRepository(ru.pelraro.cloud.albums.di.AlbumsRepositoryModule instance, ru.pelraro.cloud.albums.data.network.UserAlbumsRemoteDataSource userAlbumsRemoteDataSource, ru.pelraro.cloud.albums.data.db.UserAlbumsLocalDataSource userAlbumsLocalDataSource, team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.albums.data.network.AlbumApi> provider, team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.albums.data.db.AlbumsDb> provider3, ru.pelraro.cloud.albums.api.AlbumsDependencies albumsDependencies, team.vk.cloud.albums.api.analytics.AlbumsAnalytics albumsAnalytics) {
    return Preconditions.checkNotNullFromProvides(instance.createUserAlbumsRepository(userAlbumsRemoteDataSource, userAlbumsLocalDataSource, provider, provider3, albumsDependencies, albumsAnalytics));
  }
}
