/*
 * Builds an AndroidIdProvider from a CoroutineScope and a Context through
 * UtilsModule.provideAndroidIdProvider. Both are resolved again on each get(), scope first, and
 * nothing is cached here.
 */
package ru.pelraro.cloud.di.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;

import ru.pelraro.cloud.utils.AndroidIdProvider;

public final class UtilsModule_ProvideAndroidIdProviderFactory implements Factory<AndroidIdProvider> {
  private final UtilsModule module;

  private final Provider<CoroutineScope> coroutineScopeProvider;

  private final Provider<Context> contextProvider;

  private UtilsModule_ProvideAndroidIdProviderFactory(UtilsModule module,
      Provider<CoroutineScope> coroutineScopeProvider, Provider<Context> contextProvider) {
    this.module = module;
    this.coroutineScopeProvider = coroutineScopeProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public AndroidIdProvider get() {
    return provideAndroidIdProvider(module, coroutineScopeProvider.get(), contextProvider.get());
  }

  public static AndroidIdProvider provideAndroidIdProvider(UtilsModule instance,
      CoroutineScope coroutineScope, Context context) {
    // The argument order, scope then context, follows the module method. A null result throws.
    return Preconditions.checkNotNullFromProvides(instance.provideAndroidIdProvider(coroutineScope, context));
  }
}
