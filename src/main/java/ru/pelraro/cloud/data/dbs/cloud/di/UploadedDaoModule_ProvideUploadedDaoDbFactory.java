/*
 * Supplies a RoomDatabase provider to dependency injection: get() takes a Context from the
 * injected provider and passes it to the static helper, which asks the module singleton for the
 * result.
 */
package ru.pelraro.cloud.data.dbs.cloud.di;

import database.UploadedDaoModule;

import android.content.Context;

import androidx.room.RoomDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import team.vk.cloud.core.arch.provider.Provider;

public final class UploadedDaoModule_ProvideUploadedDaoDbFactory implements Factory<Provider<RoomDatabase>> {
  private final javax.inject.Provider<Context> contextProvider;

  public UploadedDaoModule_ProvideUploadedDaoDbFactory(javax.inject.Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public Provider<RoomDatabase> get() {
    return provideUploadedDaoDb(contextProvider.get());
  }

  public static Provider<RoomDatabase> provideUploadedDaoDb(Context context) {
    // If the module returns null, checkNotNullFromProvides throws NullPointerException. Nothing is
    // cached here, so each get() call reaches the module again.
    return Preconditions.checkNotNullFromProvides(UploadedDaoModule.INSTANCE.provideUploadedDaoDb(context));
  }
}
