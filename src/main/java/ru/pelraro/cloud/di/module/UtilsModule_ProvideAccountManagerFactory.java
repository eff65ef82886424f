package ru.pelraro.cloud.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UtilsModule_ProvideAccountManagerFactory implements Factory<android.accounts.AccountManager> {
  private final ru.pelraro.cloud.di.module.UtilsModule module;

  private final dagger.internal.Provider<android.content.Context> contextProvider;

  private UtilsModule_ProvideAccountManagerFactory(ru.pelraro.cloud.di.module.UtilsModule module, dagger.internal.Provider<android.content.Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public android.accounts.AccountManager get() {
    return provideAccountManager(module, contextProvider.get());
  }

  public static android.accounts.AccountManager provideAccountManager(ru.pelraro.cloud.di.module.UtilsModule instance, android.content.Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideAccountManager(context));
  }
}
