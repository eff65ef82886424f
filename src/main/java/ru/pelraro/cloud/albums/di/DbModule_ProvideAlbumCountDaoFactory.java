package ru.pelraro.cloud.albums.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DbModule_ProvideAlbumCountDaoFactory implements Factory<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.albums.data.db.dao.AlbumCountDao>> {
  private final ru.pelraro.cloud.albums.di.DbModule module;

  private final dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.albums.data.db.AlbumsDb>> providerProvider;

  private DbModule_ProvideAlbumCountDaoFactory(ru.pelraro.cloud.albums.di.DbModule module, dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.albums.data.db.AlbumsDb>> providerProvider) {
    this.module = module;
    this.providerProvider = providerProvider;
  }

  @Override
  public team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.albums.data.db.dao.AlbumCountDao> get() {
    return provideAlbumCountDao(module, providerProvider.get());
  }

  public static team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.albums.data.db.dao.AlbumCountDao> provideAlbumCountDao(ru.pelraro.cloud.albums.di.DbModule instance, team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.albums.data.db.AlbumsDb> provider) {
    return Preconditions.checkNotNullFromProvides(instance.provideAlbumCountDao(provider));
  }
}
