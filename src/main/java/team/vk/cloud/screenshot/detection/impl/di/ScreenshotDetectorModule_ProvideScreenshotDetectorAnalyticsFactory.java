/*
 * Supplies ScreenshotDetectorAnalytics by calling createAnalytics on the ScreenshotDetectorModule
 * instance that the factory holds, rather than through a static provider. The module object must
 * therefore be passed in at construction. A null result throws a NullPointerException.
 */
package team.vk.cloud.screenshot.detection.impl.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import team.vk.cloud.screenshot.detection.impl.analytics.ScreenshotDetectorAnalytics;

public final class ScreenshotDetectorModule_ProvideScreenshotDetectorAnalyticsFactory implements Factory<ScreenshotDetectorAnalytics> {
  private final ScreenshotDetectorModule module;

  private ScreenshotDetectorModule_ProvideScreenshotDetectorAnalyticsFactory(
      ScreenshotDetectorModule module) {
    this.module = module;
  }

  @Override
  public ScreenshotDetectorAnalytics get() {
    return provideScreenshotDetectorAnalytics(module);
  }

  public static ScreenshotDetectorAnalytics provideScreenshotDetectorAnalytics(
      ScreenshotDetectorModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.createAnalytics());
  }
}
