/*
 * Supplies an arch Provider for FaceItemDao to a Dagger graph. It forwards the arch Provider for
 * AlbumsDb to DbModule.provideFacesDao and null-checks the result.
 */
package ru.pelraro.cloud.albums.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.pelraro.cloud.albums.data.db.AlbumsDb;
import ru.pelraro.cloud.albums.data.db.dao.FaceItemDao;

import team.vk.cloud.core.arch.provider.Provider;

public final class DbModule_ProvideFacesDaoFactory implements Factory<Provider<FaceItemDao>> {
  private final DbModule module;

  /**
   * This Dagger provider resolves to the arch AlbumsDb wrapper, which is handed to the module
   * without being called here.
   */
  private final dagger.internal.Provider<Provider<AlbumsDb>> databaseProvider;

  private DbModule_ProvideFacesDaoFactory(DbModule module,
      dagger.internal.Provider<Provider<AlbumsDb>> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public Provider<FaceItemDao> get() {
    // Nothing is cached, so each get() resolves the wrapper and calls the module again.
    return provideFacesDao(module, databaseProvider.get());
  }

  public static Provider<FaceItemDao> provideFacesDao(DbModule instance,
      Provider<AlbumsDb> database) {
    // checkNotNullFromProvides throws NullPointerException if provideFacesDao returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideFacesDao(database));
  }
}
