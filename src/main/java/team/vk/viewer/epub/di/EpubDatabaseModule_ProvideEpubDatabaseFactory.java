/*
 * Supplies an EpubDatabase: get takes a Context from its provider and passes it to
 * provideEpubDatabase, which delegates to EpubDatabaseModule.INSTANCE.
 */
package team.vk.viewer.epub.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import team.vk.viewer.epub.data.db.EpubDatabase;

public final class EpubDatabaseModule_ProvideEpubDatabaseFactory implements Factory<EpubDatabase> {
  private final Provider<Context> contextProvider;

  private EpubDatabaseModule_ProvideEpubDatabaseFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public EpubDatabase get() {
    return provideEpubDatabase(contextProvider.get());
  }

  public static EpubDatabase provideEpubDatabase(Context context) {
    // checkNotNullFromProvides throws on a null result, so callers never receive a null database.
    return Preconditions.checkNotNullFromProvides(EpubDatabaseModule.INSTANCE.provideEpubDatabase(context));
  }
}
