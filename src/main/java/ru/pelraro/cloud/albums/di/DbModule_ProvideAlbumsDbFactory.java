/*
 * Supplies an arch Provider for AlbumsDb to a Dagger graph. It takes an Android Context from the
 * injected provider and returns what DbModule.provideAlbumsDb(context) gives, rejecting null.
 */
package ru.pelraro.cloud.albums.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.pelraro.cloud.albums.data.db.AlbumsDb;

import team.vk.cloud.core.arch.provider.Provider;

public final class DbModule_ProvideAlbumsDbFactory implements Factory<Provider<AlbumsDb>> {
  private final DbModule module;

  /**
   * This field uses the fully qualified dagger.internal.Provider because the imported name
   * Provider refers to the arch provider type.
   */
  private final dagger.internal.Provider<Context> contextProvider;

  private DbModule_ProvideAlbumsDbFactory(DbModule module,
      dagger.internal.Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Provider<AlbumsDb> get() {
    // The context is resolved again and DbModule is called again on each get().
    return provideAlbumsDb(module, contextProvider.get());
  }

  public static Provider<AlbumsDb> provideAlbumsDb(DbModule instance, Context context) {
    // checkNotNullFromProvides throws NullPointerException if DbModule returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideAlbumsDb(context));
  }
}
