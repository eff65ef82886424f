/*
 * Supplies an arch Provider for AutomaticFacesDao to a Dagger graph. It passes the arch Provider
 * for AlbumsDb to DbModule.provideObjectsDao and rejects a null result.
 */
package ru.pelraro.cloud.albums.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.pelraro.cloud.albums.data.db.AlbumsDb;
import ru.pelraro.cloud.albums.data.db.dao.AutomaticFacesDao;

import team.vk.cloud.core.arch.provider.Provider;

public final class DbModule_ProvideObjectsDaoFactory implements Factory<Provider<AutomaticFacesDao>> {
  private final DbModule module;

  /**
   * This Dagger provider yields the arch AlbumsDb wrapper itself. The factory passes it on without
   * resolving the database.
   */
  private final dagger.internal.Provider<Provider<AlbumsDb>> databaseProvider;

  private DbModule_ProvideObjectsDaoFactory(DbModule module,
      dagger.internal.Provider<Provider<AlbumsDb>> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public Provider<AutomaticFacesDao> get() {
    // Each get() looks up the wrapper again and makes a new call to provideObjectsDao.
    return provideObjectsDao(module, databaseProvider.get());
  }

  public static Provider<AutomaticFacesDao> provideObjectsDao(DbModule instance,
      Provider<AlbumsDb> database) {
    // A null from provideObjectsDao causes checkNotNullFromProvides to throw NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideObjectsDao(database));
  }
}
