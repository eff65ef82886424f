package ru.pelraro.cloud.di.module.auth;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AuthorizationModule_ProvidesAuthRepositoryFactory implements Factory<ru.pelraro.cloud.repositories.auth.AuthRepository> {
  private final ru.pelraro.cloud.di.module.auth.AuthorizationModule module;

  private final dagger.internal.Provider<android.content.Context> contextProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.data.sources.auth.MailAccountsMailAppDataSource> accountsMailDataSourceProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.data.sources.auth.MailAccountsLocalDataSource> accountsLocalDataSourceProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.utils.DirsProvider> dirsProviderProvider;

  private AuthorizationModule_ProvidesAuthRepositoryFactory(ru.pelraro.cloud.di.module.auth.AuthorizationModule module, dagger.internal.Provider<android.content.Context> contextProvider, dagger.internal.Provider<ru.pelraro.cloud.data.sources.auth.MailAccountsMailAppDataSource> accountsMailDataSourceProvider, dagger.internal.Provider<ru.pelraro.cloud.data.sources.auth.MailAccountsLocalDataSource> accountsLocalDataSourceProvider, dagger.internal.Provider<ru.pelraro.cloud.utils.DirsProvider> dirsProviderProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.accountsMailDataSourceProvider = accountsMailDataSourceProvider;
    this.accountsLocalDataSourceProvider = accountsLocalDataSourceProvider;
    this.dirsProviderProvider = dirsProviderProvider;
  }

  @Override
  public ru.pelraro.cloud.repositories.auth.AuthRepository get() {
    return providesAuthRepository(module, contextProvider.get(), accountsMailDataSourceProvider.get(), accountsLocalDataSourceProvider.get(), dirsProviderProvider.get());
  }

  public static ru.pelraro.cloud.repositories.auth.AuthRepository providesAuthRepository(ru.pelraro.cloud.di.module.auth.AuthorizationModule instance, android.content.Context context, ru.pelraro.cloud.data.sources.auth.MailAccountsMailAppDataSource accountsMailDataSource, ru.pelraro.cloud.data.sources.auth.MailAccountsLocalDataSource accountsLocalDataSource, ru.pelraro.cloud.utils.DirsProvider dirsProvider) {
    return Preconditions.checkNotNullFromProvides(instance.providesAuthRepository(context, accountsMailDataSource, accountsLocalDataSource, dirsProvider));
  }
}
