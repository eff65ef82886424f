/*
 * Supplies an arch Provider for AlbumSummaryDao to a Dagger graph. It takes the arch Provider for
 * AlbumsDb from the injected Dagger provider and passes it to DbModule.provideAutomaticAlbumsDao.
 */
package ru.pelraro.cloud.albums.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.pelraro.cloud.albums.data.db.AlbumsDb;
import ru.pelraro.cloud.albums.data.db.dao.AlbumSummaryDao;

import team.vk.cloud.core.arch.provider.Provider;

public final class DbModule_ProvideAutomaticAlbumsDaoFactory implements Factory<Provider<AlbumSummaryDao>> {
  private final DbModule module;

  /**
   * This Dagger provider yields the arch database wrapper, not an AlbumsDb. This class never calls
   * the wrapper.
   */
  private final dagger.internal.Provider<Provider<AlbumsDb>> databaseProvider;

  private DbModule_ProvideAutomaticAlbumsDaoFactory(DbModule module,
      dagger.internal.Provider<Provider<AlbumsDb>> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public Provider<AlbumSummaryDao> get() {
    // The wrapper is looked up again and the module is asked again on every get().
    return provideAutomaticAlbumsDao(module, databaseProvider.get());
  }

  public static Provider<AlbumSummaryDao> provideAutomaticAlbumsDao(DbModule instance,
      Provider<AlbumsDb> database) {
    // A null from provideAutomaticAlbumsDao is turned into a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideAutomaticAlbumsDao(database));
  }
}
