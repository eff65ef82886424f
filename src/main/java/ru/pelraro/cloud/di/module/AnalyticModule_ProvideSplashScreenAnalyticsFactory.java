/*
 * Supplies SplashScreenAnalytics by calling the held AnalyticModule on every get(). The result is
 * not stored, so repeated calls run the module method again.
 */
package ru.pelraro.cloud.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.pelraro.cloud.analytics.SplashScreenAnalytics;

public final class AnalyticModule_ProvideSplashScreenAnalyticsFactory implements Factory<SplashScreenAnalytics> {
  private final AnalyticModule module;

  private AnalyticModule_ProvideSplashScreenAnalyticsFactory(AnalyticModule module) {
    this.module = module;
  }

  @Override
  public SplashScreenAnalytics get() {
    return provideSplashScreenAnalytics(module);
  }

  public static SplashScreenAnalytics provideSplashScreenAnalytics(AnalyticModule instance) {
    // checkNotNullFromProvides rejects a null return, so consumers can rely on a non-null value.
    return Preconditions.checkNotNullFromProvides(instance.provideSplashScreenAnalytics());
  }
}
