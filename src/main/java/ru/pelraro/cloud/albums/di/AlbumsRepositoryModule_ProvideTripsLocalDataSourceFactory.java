package ru.pelraro.cloud.albums.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AlbumsRepositoryModule_ProvideTripsLocalDataSourceFactory implements Factory<ru.pelraro.cloud.albums.data.db.TripsLocalDataSource> {
  private final AlbumsRepositoryModule module;

  private final dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.albums.data.db.dao.TripsDao>> tripsDaoProviderProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.albums.api.AlbumsDependencies> albumsDependenciesProvider;

  private AlbumsRepositoryModule_ProvideTripsLocalDataSourceFactory(AlbumsRepositoryModule module, dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.albums.data.db.dao.TripsDao>> tripsDaoProviderProvider, dagger.internal.Provider<ru.pelraro.cloud.albums.api.AlbumsDependencies> albumsDependenciesProvider) {
    this.module = module;
    this.tripsDaoProviderProvider = tripsDaoProviderProvider;
    this.albumsDependenciesProvider = albumsDependenciesProvider;
  }

  @Override
  public ru.pelraro.cloud.albums.data.db.TripsLocalDataSource get() {
    return provideTripsLocalDataSource(module, tripsDaoProviderProvider.get(), albumsDependenciesProvider.get());
  }

  public static ru.pelraro.cloud.albums.data.db.TripsLocalDataSource provideTripsLocalDataSource(AlbumsRepositoryModule instance, team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.albums.data.db.dao.TripsDao> tripsDaoProvider, ru.pelraro.cloud.albums.api.AlbumsDependencies albumsDependencies) {
    return Preconditions.checkNotNullFromProvides(instance.provideTripsLocalDataSource(tripsDaoProvider, albumsDependencies));
  }
}
