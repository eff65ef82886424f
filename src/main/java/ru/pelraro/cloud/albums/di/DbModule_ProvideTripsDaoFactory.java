package ru.pelraro.cloud.albums.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DbModule_ProvideTripsDaoFactory implements Factory<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.albums.data.db.dao.TripsDao>> {
  private final DbModule module;

  private final dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.albums.data.db.AlbumsDb>> dbProvider;

  private DbModule_ProvideTripsDaoFactory(DbModule module, dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.albums.data.db.AlbumsDb>> dbProvider) {
    this.module = module;
    this.dbProvider = dbProvider;
  }

  @Override
  public team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.albums.data.db.dao.TripsDao> get() {
    return provideTripsDao(module, dbProvider.get());
  }

  public static team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.albums.data.db.dao.TripsDao> provideTripsDao(DbModule instance, team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.albums.data.db.AlbumsDb> db) {
    return Preconditions.checkNotNullFromProvides(instance.provideTripsDao(db));
  }
}
