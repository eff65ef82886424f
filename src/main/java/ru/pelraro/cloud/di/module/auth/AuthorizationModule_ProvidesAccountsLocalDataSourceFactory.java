package ru.pelraro.cloud.di.module.auth;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AuthorizationModule_ProvidesAccountsLocalDataSourceFactory implements Factory<ru.pelraro.cloud.data.sources.auth.MailAccountsLocalDataSource> {
  private final ru.pelraro.cloud.di.module.auth.AuthorizationModule module;

  private final dagger.internal.Provider<ru.pelraro.cloud.data.dbs.cloud.db.CloudDB> cloudDBProvider;

  private AuthorizationModule_ProvidesAccountsLocalDataSourceFactory(ru.pelraro.cloud.di.module.auth.AuthorizationModule module, dagger.internal.Provider<ru.pelraro.cloud.data.dbs.cloud.db.CloudDB> cloudDBProvider) {
    this.module = module;
    this.cloudDBProvider = cloudDBProvider;
  }

  @Override
  public ru.pelraro.cloud.data.sources.auth.MailAccountsLocalDataSource get() {
    return providesAccountsLocalDataSource(module, cloudDBProvider.get());
  }

  public static ru.pelraro.cloud.data.sources.auth.MailAccountsLocalDataSource providesAccountsLocalDataSource(ru.pelraro.cloud.di.module.auth.AuthorizationModule instance, ru.pelraro.cloud.data.dbs.cloud.db.CloudDB cloudDB) {
    return Preconditions.checkNotNullFromProvides(instance.providesAccountsLocalDataSource(cloudDB));
  }
}
