package ru.pelraro.cloud.di.module.data;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DatabaseModule_ProvideCloudDbFactory implements Factory<ru.pelraro.cloud.data.dbs.cloud.db.CloudDB> {
  private final ru.pelraro.cloud.di.module.data.DatabaseModule module;

  private final dagger.internal.Provider<android.content.Context> contextProvider;

  private DatabaseModule_ProvideCloudDbFactory(ru.pelraro.cloud.di.module.data.DatabaseModule module, dagger.internal.Provider<android.content.Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ru.pelraro.cloud.data.dbs.cloud.db.CloudDB get() {
    return provideCloudDb(module, contextProvider.get());
  }

  public static ru.pelraro.cloud.data.dbs.cloud.db.CloudDB provideCloudDb(ru.pelraro.cloud.di.module.data.DatabaseModule instance, android.content.Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideCloudDb(context));
  }
}
