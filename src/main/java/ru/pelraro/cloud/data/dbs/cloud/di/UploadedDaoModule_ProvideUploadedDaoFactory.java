/*
 * Dagger factory that supplies a Provider of UploadedFileDao. get() pulls a Context from the
 * injected context provider and passes it to the static provideUploadedDao, which asks
 * UploadedDatabase.INSTANCE for its provider.
 */
package ru.pelraro.cloud.data.dbs.cloud.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.uploadcache.UploadedDatabase;

import ru.pelraro.cloud.uploadeddb.data.db.UploadedFileDao;

import team.vk.cloud.core.arch.provider.Provider;

public final class UploadedDaoModule_ProvideUploadedDaoFactory implements Factory<Provider<UploadedFileDao>> {
  private final dagger.internal.Provider<Context> contextProvider;

  private UploadedDaoModule_ProvideUploadedDaoFactory(dagger.internal.Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public Provider<UploadedFileDao> get() {
    return provideUploadedDao(contextProvider.get());
  }

  public static Provider<UploadedFileDao> provideUploadedDao(Context context) {
    // checkNotNullFromProvides throws if the database hands back null, so injection fails at once
    // instead of passing a null provider on.
    return Preconditions.checkNotNullFromProvides(UploadedDatabase.INSTANCE.getUploadedDbProvider(context));
  }
}
