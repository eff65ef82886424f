/*
 * Supplies a ScreenshotDetector by calling createDetector on the held ScreenshotDetectorModule
 * instance, with analytics taken from analyticsProvider. The analytics type is the one the
 * analytics factory in this package produces, so the two factories chain: analytics first, then
 * the detector.
 */
package team.vk.cloud.screenshot.detection.impl.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import team.vk.cloud.screenshot.detection.api.detector.ScreenshotDetector;
import team.vk.cloud.screenshot.detection.impl.analytics.ScreenshotDetectorAnalytics;

public final class ScreenshotDetectorModule_ProvideScreenshotDetectorFactory implements Factory<ScreenshotDetector> {
  private final ScreenshotDetectorModule module;

  private final Provider<ScreenshotDetectorAnalytics> analyticsProvider;

  private ScreenshotDetectorModule_ProvideScreenshotDetectorFactory(
      ScreenshotDetectorModule module, Provider<ScreenshotDetectorAnalytics> analyticsProvider) {
    this.module = module;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public ScreenshotDetector get() {
    // analyticsProvider is read on every get(), before createDetector runs.
    return provideScreenshotDetector(module, analyticsProvider.get());
  }

  public static ScreenshotDetector provideScreenshotDetector(ScreenshotDetectorModule instance,
      ScreenshotDetectorAnalytics analytics) {
    return Preconditions.checkNotNullFromProvides(instance.createDetector(analytics));
  }
}
