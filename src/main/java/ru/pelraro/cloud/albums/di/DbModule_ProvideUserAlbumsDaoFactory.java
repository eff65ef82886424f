/*
 * Supplies an arch Provider for AlbumDao to a Dagger graph. It forwards the arch Provider for
 * AlbumsDb to DbModule.provideUserAlbumsDao and null-checks what comes back.
 */
package ru.pelraro.cloud.albums.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.pelraro.cloud.albums.data.db.AlbumsDb;
import ru.pelraro.cloud.albums.data.db.dao.AlbumDao;

import team.vk.cloud.core.arch.provider.Provider;

public final class DbModule_ProvideUserAlbumsDaoFactory implements Factory<Provider<AlbumDao>> {
  private final DbModule module;

  /**
   * This Dagger provider resolves to the arch AlbumsDb wrapper, which goes to the module without
   * being called here.
   */
  private final dagger.internal.Provider<Provider<AlbumsDb>> databaseProvider;

  private DbModule_ProvideUserAlbumsDaoFactory(DbModule module,
      dagger.internal.Provider<Provider<AlbumsDb>> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public Provider<AlbumDao> get() {
    // The wrapper is resolved again and the module called again on every get(), since no instance
    // is kept.
    return provideUserAlbumsDao(module, databaseProvider.get());
  }

  public static Provider<AlbumDao> provideUserAlbumsDao(DbModule instance,
      Provider<AlbumsDb> database) {
    // checkNotNullFromProvides throws NullPointerException if provideUserAlbumsDao returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideUserAlbumsDao(database));
  }
}
