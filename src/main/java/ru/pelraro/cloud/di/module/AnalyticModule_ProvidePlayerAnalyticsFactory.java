/*
 * Supplies PlayerAnalytics by delegating each get() to the held AnalyticModule. The static method
 * lets callers use the module without a factory instance.
 */
package ru.pelraro.cloud.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.pelraro.cloud.analytics.PlayerAnalytics;

public final class AnalyticModule_ProvidePlayerAnalyticsFactory implements Factory<PlayerAnalytics> {
  private final AnalyticModule module;

  private AnalyticModule_ProvidePlayerAnalyticsFactory(AnalyticModule module) {
    this.module = module;
  }

  @Override
  public PlayerAnalytics get() {
    return providePlayerAnalytics(module);
  }

  public static PlayerAnalytics providePlayerAnalytics(AnalyticModule instance) {
    // The null check turns a null from the module into an exception right here.
    return Preconditions.checkNotNullFromProvides(instance.providePlayerAnalytics());
  }
}
