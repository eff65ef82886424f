package team.vk.cloud.screenshot.detection.impl.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ScreenshotDetectorModule_CreateAnalyticsFactory implements Factory<team.vk.cloud.screenshot.detection.impl.analytics.ScreenshotDetectorAnalytics> {
  private final team.vk.cloud.screenshot.detection.impl.di.ScreenshotDetectorModule module;

  private ScreenshotDetectorModule_CreateAnalyticsFactory(team.vk.cloud.screenshot.detection.impl.di.ScreenshotDetectorModule module) {
    this.module = module;
  }

  @Override
  public team.vk.cloud.screenshot.detection.impl.analytics.ScreenshotDetectorAnalytics get() {
    return createAnalytics(module);
  }

  public static team.vk.cloud.screenshot.detection.impl.analytics.ScreenshotDetectorAnalytics createAnalytics(team.vk.cloud.screenshot.detection.impl.di.ScreenshotDetectorModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.createAnalytics());
  }
}
