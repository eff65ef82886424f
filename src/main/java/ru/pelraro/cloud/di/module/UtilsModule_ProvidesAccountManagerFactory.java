/*
 * Supplies an AccountManager by passing a Context, resolved on each get(), to
 * UtilsModule.provideAccountManager.
 */
package ru.pelraro.cloud.di.module;

import android.accounts.AccountManager;
import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class UtilsModule_ProvidesAccountManagerFactory implements Factory<AccountManager> {
  private final UtilsModule module;

  private final Provider<Context> contextProvider;

  private UtilsModule_ProvidesAccountManagerFactory(UtilsModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public AccountManager get() {
    return providesAccountManager(module, contextProvider.get());
  }

  public static AccountManager providesAccountManager(UtilsModule instance, Context context) {
    // The factory method is providesAccountManager, but the module method is
    // provideAccountManager. A null from it throws.
    return Preconditions.checkNotNullFromProvides(instance.provideAccountManager(context));
  }
}
