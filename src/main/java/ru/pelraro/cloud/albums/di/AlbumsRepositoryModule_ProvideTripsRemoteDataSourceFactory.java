package ru.pelraro.cloud.albums.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AlbumsRepositoryModule_ProvideTripsRemoteDataSourceFactory implements Factory<ru.pelraro.cloud.albums.data.network.TripsRemoteDataSource> {
  private final AlbumsRepositoryModule module;

  private final dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.albums.data.network.TripsApi>> tripsApiProviderProvider;

  private AlbumsRepositoryModule_ProvideTripsRemoteDataSourceFactory(AlbumsRepositoryModule module, dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.albums.data.network.TripsApi>> tripsApiProviderProvider) {
    this.module = module;
    this.tripsApiProviderProvider = tripsApiProviderProvider;
  }

  @Override
  public ru.pelraro.cloud.albums.data.network.TripsRemoteDataSource get() {
    return provideTripsRemoteDataSource(module, tripsApiProviderProvider.get());
  }

  public static ru.pelraro.cloud.albums.data.network.TripsRemoteDataSource provideTripsRemoteDataSource(AlbumsRepositoryModule instance, team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.albums.data.network.TripsApi> tripsApiProvider) {
    return Preconditions.checkNotNullFromProvides(instance.provideTripsRemoteDataSource(tripsApiProvider));
  }
}
