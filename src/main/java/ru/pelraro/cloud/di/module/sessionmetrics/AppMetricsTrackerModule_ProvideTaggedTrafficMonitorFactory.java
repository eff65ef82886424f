package ru.pelraro.cloud.di.module.sessionmetrics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppMetricsTrackerModule_ProvideTaggedTrafficMonitorFactory implements Factory<ru.pelraro.appmetricstracker.monitors.traffic.tagged.TaggedTrafficMonitor> {
  private final ru.pelraro.cloud.di.module.sessionmetrics.AppMetricsTrackerModule module;

  private final dagger.internal.Provider<ru.pelraro.appmetricstracker.api.AppMetricsTracker> appMetricsTrackerProvider;

  private AppMetricsTrackerModule_ProvideTaggedTrafficMonitorFactory(ru.pelraro.cloud.di.module.sessionmetrics.AppMetricsTrackerModule module, dagger.internal.Provider<ru.pelraro.appmetricstracker.api.AppMetricsTracker> appMetricsTrackerProvider) {
    this.module = module;
    this.appMetricsTrackerProvider = appMetricsTrackerProvider;
  }

  @Override
  public ru.pelraro.appmetricstracker.monitors.traffic.tagged.TaggedTrafficMonitor get() {
    return provideTaggedTrafficMonitor(module, appMetricsTrackerProvider.get());
  }

  public static ru.pelraro.appmetricstracker.monitors.traffic.tagged.TaggedTrafficMonitor provideTaggedTrafficMonitor(ru.pelraro.cloud.di.module.sessionmetrics.AppMetricsTrackerModule instance, ru.pelraro.appmetricstracker.api.AppMetricsTracker appMetricsTracker) {
    return Preconditions.checkNotNullFromProvides(instance.provideTaggedTrafficMonitor(appMetricsTracker));
  }
}
