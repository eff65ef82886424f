/*
 * Dagger factory that builds a ScreenshotDetector by passing analytics from its provider to the
 * module's createDetector.
 */
package ru.pelraro.cloud.feature.screenshot.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.pelraro.cloud.feature.screenshot.analytics.ScreenshotDetectorAnalytics;
import ru.pelraro.cloud.feature.screenshot.detector.ScreenshotDetector;

public final class ScreenshotDetectorModule_ProvideScreenshotDetectorFactory implements Factory<ScreenshotDetector> {
  private final ScreenshotDetectorModule module;

  private final Provider<ScreenshotDetectorAnalytics> analyticsProvider;

  public ScreenshotDetectorModule_ProvideScreenshotDetectorFactory(
      ScreenshotDetectorModule module, Provider<ScreenshotDetectorAnalytics> analyticsProvider) {
    this.module = module;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public ScreenshotDetector get() {
    // Analytics are fetched on every call, so whether detectors share one analytics object depends
    // on how that provider is scoped.
    return provideScreenshotDetector(module, analyticsProvider.get());
  }

  /**
   * Static so that callers that already hold an analytics object can build a detector without a
   * factory instance.
   */
  public static ScreenshotDetector provideScreenshotDetector(ScreenshotDetectorModule module,
      ScreenshotDetectorAnalytics analytics) {
    // A null detector from the module throws NullPointerException here rather than being handed to
    // dependents.
    return Preconditions.checkNotNullFromProvides(module.createDetector(analytics));
  }
}
