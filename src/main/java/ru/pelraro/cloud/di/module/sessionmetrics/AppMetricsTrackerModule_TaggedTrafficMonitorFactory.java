/*
 * Supplies a TaggedTrafficMonitor to Dagger from an AppMetricsTracker. get() resolves the tracker
 * and calls the static taggedTrafficMonitor, which forwards to
 * AppMetricsTrackerModule.provideTaggedTrafficMonitor.
 */
package ru.pelraro.cloud.di.module.sessionmetrics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.pelraro.appmetricstracker.api.AppMetricsTracker;
import ru.pelraro.appmetricstracker.monitors.traffic.tagged.TaggedTrafficMonitor;

public final class AppMetricsTrackerModule_TaggedTrafficMonitorFactory implements Factory<TaggedTrafficMonitor> {
  private final AppMetricsTrackerModule module;

  private final Provider<AppMetricsTracker> trackerProvider;

  private AppMetricsTrackerModule_TaggedTrafficMonitorFactory(AppMetricsTrackerModule module,
      Provider<AppMetricsTracker> trackerProvider) {
    this.module = module;
    this.trackerProvider = trackerProvider;
  }

  @Override
  public TaggedTrafficMonitor get() {
    return taggedTrafficMonitor(module, trackerProvider.get());
  }

  public static TaggedTrafficMonitor taggedTrafficMonitor(AppMetricsTrackerModule instance,
      AppMetricsTracker tracker) {
    // The static method's name lacks the provide prefix that the module method has. A null monitor
    // throws NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideTaggedTrafficMonitor(tracker));
  }
}
