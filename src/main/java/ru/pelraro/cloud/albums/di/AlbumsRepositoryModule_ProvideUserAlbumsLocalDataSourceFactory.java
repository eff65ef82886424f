package ru.pelraro.cloud.albums.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AlbumsRepositoryModule_ProvideUserAlbumsLocalDataSourceFactory implements Factory<ru.pelraro.cloud.albums.data.db.UserAlbumsLocalDataSource> {
  private final ru.pelraro.cloud.albums.di.AlbumsRepositoryModule module;

  private final dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.albums.data.db.dao.AlbumDao>> providerProvider;

  private AlbumsRepositoryModule_ProvideUserAlbumsLocalDataSourceFactory(ru.pelraro.cloud.albums.di.AlbumsRepositoryModule module, dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.albums.data.db.dao.AlbumDao>> providerProvider) {
    this.module = module;
    this.providerProvider = providerProvider;
  }

  @Override
  public ru.pelraro.cloud.albums.data.db.UserAlbumsLocalDataSource get() {
    return provideUserAlbumsLocalDataSource(module, providerProvider.get());
  }

  public static ru.pelraro.cloud.albums.data.db.UserAlbumsLocalDataSource provideUserAlbumsLocalDataSource(ru.pelraro.cloud.albums.di.AlbumsRepositoryModule instance, team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.albums.data.db.dao.AlbumDao> provider) {
    return Preconditions.checkNotNullFromProvides(instance.provideUserAlbumsLocalDataSource(provider));
  }
}
