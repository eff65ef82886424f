package ru.pelraro.cloud.albums.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AlbumsRepositoryModule_ProvideAutomaticAlbumsRemoteDataSourceFactory implements Factory<ru.pelraro.cloud.albums.data.network.AutomaticAlbumsRemoteDataSource> {
  private final ru.pelraro.cloud.albums.di.AlbumsRepositoryModule module;

  private final dagger.internal.Provider<android.content.Context> contextProvider;

  private final dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.albums.data.network.ListsApi>> providerProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.albums.api.AlbumsDependencies> albumsDependenciesProvider;

  private AlbumsRepositoryModule_ProvideAutomaticAlbumsRemoteDataSourceFactory(ru.pelraro.cloud.albums.di.AlbumsRepositoryModule module, dagger.internal.Provider<android.content.Context> contextProvider, dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.albums.data.network.ListsApi>> providerProvider, dagger.internal.Provider<ru.pelraro.cloud.albums.api.AlbumsDependencies> albumsDependenciesProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.providerProvider = providerProvider;
    this.albumsDependenciesProvider = albumsDependenciesProvider;
  }

  @Override
  public ru.pelraro.cloud.albums.data.network.AutomaticAlbumsRemoteDataSource get() {
    return provideAutomaticAlbumsRemoteDataSource(module, contextProvider.get(), providerProvider.get(), albumsDependenciesProvider.get());
  }

  public static ru.pelraro.cloud.albums.data.network.AutomaticAlbumsRemoteDataSource provideAutomaticAlbumsRemoteDataSource(ru.pelraro.cloud.albums.di.AlbumsRepositoryModule instance, android.content.Context context, team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.albums.data.network.ListsApi> provider, ru.pelraro.cloud.albums.api.AlbumsDependencies albumsDependencies) {
    return Preconditions.checkNotNullFromProvides(instance.provideAutomaticAlbumsRemoteDataSource(context, provider, albumsDependencies));
  }
}
