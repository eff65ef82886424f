package ru.pelraro.cloud.analytics.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AnalyticsTrackersModule_ProvideImageViewerOpeningMetricsTrackerFactory implements Factory<ru.pelraro.cloud.analytics.performance.trackers.ImageViewerOpeningMetricsTracker> {
  private final dagger.internal.Provider<team.vk.cloud.core.perfomance.TimeTracker.Factory> factoryProvider;

  private AnalyticsTrackersModule_ProvideImageViewerOpeningMetricsTrackerFactory(dagger.internal.Provider<team.vk.cloud.core.perfomance.TimeTracker.Factory> factoryProvider) {
    this.factoryProvider = factoryProvider;
  }

  @Override
  public ru.pelraro.cloud.analytics.performance.trackers.ImageViewerOpeningMetricsTracker get() {
    return provideImageViewerOpeningMetricsTracker(factoryProvider.get());
  }

  public static ru.pelraro.cloud.analytics.performance.trackers.ImageViewerOpeningMetricsTracker provideImageViewerOpeningMetricsTracker(team.vk.cloud.core.perfomance.TimeTracker.Factory factory) {
    return Preconditions.checkNotNullFromProvides(ru.pelraro.cloud.analytics.di.AnalyticsTrackersModule.INSTANCE.provideImageViewerOpeningMetricsTracker(factory));
  }
}
