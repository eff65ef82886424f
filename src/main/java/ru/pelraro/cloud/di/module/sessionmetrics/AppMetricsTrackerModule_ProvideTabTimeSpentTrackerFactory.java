/*
 * Supplies a TabTimeSpentTracker to Dagger from an AppMetricsTracker and a RemoteParams provider.
 * Each get() resolves both outer providers, and the static provideTabTimeSpentTracker forwards
 * them to the module method of the same name, rejecting a null result.
 */
package ru.pelraro.cloud.di.module.sessionmetrics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.pelraro.appmetricstracker.api.AppMetricsTracker;
import ru.pelraro.cloud.analytics.appmetricstracker.timespent.api.TabTimeSpentTracker;

import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams;

/**
 * Factory for TabTimeSpentTracker that builds it through the module's provideTabTimeSpentTracker.
 */
public final class AppMetricsTrackerModule_ProvideTabTimeSpentTrackerFactory implements Factory<TabTimeSpentTracker> {
  private final AppMetricsTrackerModule module;

  /**
   * Whether this yields a shared AppMetricsTracker depends on the binding behind the provider,
   * because this factory does no caching.
   */
  private final Provider<AppMetricsTracker> trackerProvider;

  /**
   * The inner RemoteParams provider is passed on unresolved, so provideTabTimeSpentTracker decides
   * when remote params are read.
   */
  private final Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProvider;

  private AppMetricsTrackerModule_ProvideTabTimeSpentTrackerFactory(AppMetricsTrackerModule module,
      Provider<AppMetricsTracker> trackerProvider,
      Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProvider) {
    this.module = module;
    this.trackerProvider = trackerProvider;
    this.remoteParamsProvider = remoteParamsProvider;
  }

  @Override
  public TabTimeSpentTracker get() {
    return provideTabTimeSpentTracker(module, trackerProvider.get(), remoteParamsProvider.get());
  }

  public static TabTimeSpentTracker provideTabTimeSpentTracker(AppMetricsTrackerModule instance,
      AppMetricsTracker tracker, team.vk.cloud.core.arch.provider.Provider<RemoteParams> remoteParams) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null, so callers
    // of the static method can rely on a non-null tracker.
    return Preconditions.checkNotNullFromProvides(instance.provideTabTimeSpentTracker(tracker, remoteParams));
  }
}
