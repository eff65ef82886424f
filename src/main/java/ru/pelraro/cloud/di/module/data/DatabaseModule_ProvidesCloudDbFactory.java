/*
 * Hands out the CloudDB: get() takes a Context from contextProvider and passes it to
 * DatabaseModule.provideCloudDb.
 */
package ru.pelraro.cloud.di.module.data;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.pelraro.cloud.data.dbs.cloud.db.CloudDB;

public final class DatabaseModule_ProvidesCloudDbFactory implements Factory<CloudDB> {
  private final DatabaseModule module;

  private final Provider<Context> contextProvider;

  private DatabaseModule_ProvidesCloudDbFactory(DatabaseModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public CloudDB get() {
    return providesCloudDb(module, contextProvider.get());
  }

  public static CloudDB providesCloudDb(DatabaseModule instance, Context context) {
    // Nothing is cached here, so whether repeated get() calls share one database rests on
    // provideCloudDb. A null return throws a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideCloudDb(context));
  }
}
