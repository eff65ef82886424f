/*
 * Supplies a TimeProvider from SystemTimeModule.provideTimeProvider, which takes no inputs. Each
 * get() calls the module again, and a null result throws a NullPointerException.
 */
package ru.pelraro.cloud.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.pelraro.android_utils.time.TimeProvider;

public final class SystemTimeModule_ProvideSystemTimeProviderFactory implements Factory<TimeProvider> {
  /**
   * The module is the only state held; there are no dependencies to resolve.
   */
  private final SystemTimeModule module;

  private SystemTimeModule_ProvideSystemTimeProviderFactory(SystemTimeModule module) {
    this.module = module;
  }

  @Override
  public TimeProvider get() {
    return provideSystemTimeProvider(this.module);
  }

  public static TimeProvider provideSystemTimeProvider(SystemTimeModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideTimeProvider());
  }
}
