package ru.pelraro.cloud.albums.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AlbumsRepositoryModule_ProvideAutomaticAlbumsLocalDataSourceFactory implements Factory<ru.pelraro.cloud.albums.data.db.AutomaticAlbumsLocalDataSource> {
  private final ru.pelraro.cloud.albums.di.AlbumsRepositoryModule module;

  private final dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.albums.data.db.dao.AlbumSummaryDao>> providerProvider;

  private final dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.albums.data.db.dao.AlbumCountDao>> provider1Provider;

  private AlbumsRepositoryModule_ProvideAutomaticAlbumsLocalDataSourceFactory(ru.pelraro.cloud.albums.di.AlbumsRepositoryModule module, dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.albums.data.db.dao.AlbumSummaryDao>> providerProvider, dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.albums.data.db.dao.AlbumCountDao>> provider1Provider) {
    this.module = module;
    this.providerProvider = providerProvider;
    this.provider1Provider = provider1Provider;
  }

  @Override
  public ru.pelraro.cloud.albums.data.db.AutomaticAlbumsLocalDataSource get() {
    return provideAutomaticAlbumsLocalDataSource(module, providerProvider.get(), provider1Provider.get());
  }

  public static ru.pelraro.cloud.albums.data.db.AutomaticAlbumsLocalDataSource provideAutomaticAlbumsLocalDataSource(ru.pelraro.cloud.albums.di.AlbumsRepositoryModule instance, team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.albums.data.db.dao.AlbumSummaryDao> provider, team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.albums.data.db.dao.AlbumCountDao> provider1) {
    return Preconditions.checkNotNullFromProvides(instance.provideAutomaticAlbumsLocalDataSource(provider, provider1));
  }
}
