package team.vk.cloud.screenshot.detection.impl.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ScreenshotDetectorModule_CreateDetectorFactory implements Factory<team.vk.cloud.screenshot.detection.api.detector.ScreenshotDetector> {
  private final team.vk.cloud.screenshot.detection.impl.di.ScreenshotDetectorModule module;

  private final dagger.internal.Provider<team.vk.cloud.screenshot.detection.impl.analytics.ScreenshotDetectorAnalytics> screenshotDetectorAnalyticsProvider;

  private ScreenshotDetectorModule_CreateDetectorFactory(team.vk.cloud.screenshot.detection.impl.di.ScreenshotDetectorModule module, dagger.internal.Provider<team.vk.cloud.screenshot.detection.impl.analytics.ScreenshotDetectorAnalytics> screenshotDetectorAnalyticsProvider) {
    this.module = module;
    this.screenshotDetectorAnalyticsProvider = screenshotDetectorAnalyticsProvider;
  }

  @Override
  public team.vk.cloud.screenshot.detection.api.detector.ScreenshotDetector get() {
    return createDetector(module, screenshotDetectorAnalyticsProvider.get());
  }

  public static team.vk.cloud.screenshot.detection.api.detector.ScreenshotDetector createDetector(team.vk.cloud.screenshot.detection.impl.di.ScreenshotDetectorModule instance, team.vk.cloud.screenshot.detection.impl.analytics.ScreenshotDetectorAnalytics screenshotDetectorAnalytics) {
    return Preconditions.checkNotNullFromProvides(instance.createDetector(screenshotDetectorAnalytics));
  }
}
