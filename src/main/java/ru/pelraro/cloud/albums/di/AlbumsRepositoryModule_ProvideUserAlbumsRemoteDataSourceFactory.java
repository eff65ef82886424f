package ru.pelraro.cloud.albums.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AlbumsRepositoryModule_ProvideUserAlbumsRemoteDataSourceFactory implements Factory<ru.pelraro.cloud.albums.data.network.UserAlbumsRemoteDataSource> {
  private final ru.pelraro.cloud.albums.di.AlbumsRepositoryModule module;

  private final dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.albums.data.network.AlbumApi>> providerProvider;

  private final dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.albums.data.network.FamilyAlbumsApi>> provider1Provider;

  private final dagger.internal.Provider<ru.pelraro.cloud.albums.api.AlbumsDependencies> albumsDependenciesProvider;

  private AlbumsRepositoryModule_ProvideUserAlbumsRemoteDataSourceFactory(ru.pelraro.cloud.albums.di.AlbumsRepositoryModule module, dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.albums.data.network.AlbumApi>> providerProvider, dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.albums.data.network.FamilyAlbumsApi>> provider1Provider, dagger.internal.Provider<ru.pelraro.cloud.albums.api.AlbumsDependencies> albumsDependenciesProvider) {
    this.module = module;
    this.providerProvider = providerProvider;
    this.provider1Provider = provider1Provider;
    this.albumsDependenciesProvider = albumsDependenciesProvider;
  }

  @Override
  public ru.pelraro.cloud.albums.data.network.UserAlbumsRemoteDataSource get() {
    return provideUserAlbumsRemoteDataSource(module, providerProvider.get(), provider1Provider.get(), albumsDependenciesProvider.get());
  }

  public static ru.pelraro.cloud.albums.data.network.UserAlbumsRemoteDataSource provideUserAlbumsRemoteDataSource(ru.pelraro.cloud.albums.di.AlbumsRepositoryModule instance, team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.albums.data.network.AlbumApi> provider, team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.albums.data.network.FamilyAlbumsApi> provider1, ru.pelraro.cloud.albums.api.AlbumsDependencies albumsDependencies) {
    return Preconditions.checkNotNullFromProvides(instance.provideUserAlbumsRemoteDataSource(provider, provider1, albumsDependencies));
  }
}
