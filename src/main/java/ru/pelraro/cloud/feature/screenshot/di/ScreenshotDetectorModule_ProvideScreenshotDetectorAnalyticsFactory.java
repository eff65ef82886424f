/*
 * Dagger factory that builds ScreenshotDetectorAnalytics by calling createAnalytics on the module
 * it holds.
 */
package ru.pelraro.cloud.feature.screenshot.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.pelraro.cloud.feature.screenshot.analytics.ScreenshotDetectorAnalytics;

public final class ScreenshotDetectorModule_ProvideScreenshotDetectorAnalyticsFactory implements Factory<ScreenshotDetectorAnalytics> {
  private final ScreenshotDetectorModule module;

  public ScreenshotDetectorModule_ProvideScreenshotDetectorAnalyticsFactory(
      ScreenshotDetectorModule module) {
    this.module = module;
  }

  /**
   * Does no caching itself: each call asks the module again.
   */
  @Override
  public ScreenshotDetectorAnalytics get() {
    return provideScreenshotDetectorAnalytics(module);
  }

  public static ScreenshotDetectorAnalytics provideScreenshotDetectorAnalytics(
      ScreenshotDetectorModule module) {
    // Throws NullPointerException if createAnalytics returns null.
    return Preconditions.checkNotNullFromProvides(module.createAnalytics());
  }
}
