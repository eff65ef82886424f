/*
 * Produces an ExecutionTimeTracker by resolving three inputs (a remote-parameters provider, a
 * ThresholdProvider and an AppMetricsTracker) and handing them to
 * InitMonitoringModule.createExecutionTimeTracker. get() invokes the three providers in argument
 * order, so an exception in an earlier one stops the later ones from being called. The static
 * method does only the module call and the null check, so it can be used without the providers.
 */
package ru.pelraro.cloud.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.pelraro.appmetricstracker.api.AppMetricsTracker;
import ru.pelraro.cloud.library.utils.init.ExecutionTimeTracker;
import ru.pelraro.cloud.library.utils.init.ThresholdProvider;

import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams;

public final class InitMonitoringModule_ExecutionTimeTrackerFactory implements Factory<ExecutionTimeTracker> {
  private final InitMonitoringModule module;

  /**
   * Resolved one level only. The tracker gets the inner provider and reads RemoteParams whenever
   * it needs them.
   */
  private final Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProvider;

  private final Provider<ThresholdProvider> thresholdProvider;

  private final Provider<AppMetricsTracker> appMetricsTrackerProvider;

  private InitMonitoringModule_ExecutionTimeTrackerFactory(InitMonitoringModule module,
      Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProvider,
      Provider<ThresholdProvider> thresholdProvider,
      Provider<AppMetricsTracker> appMetricsTrackerProvider) {
    this.module = module;
    this.remoteParamsProvider = remoteParamsProvider;
    this.thresholdProvider = thresholdProvider;
    this.appMetricsTrackerProvider = appMetricsTrackerProvider;
  }

  @Override
  public ExecutionTimeTracker get() {
    // Each call yields a new tracker from the module. No result is kept in this factory.
    return executionTimeTracker(module, remoteParamsProvider.get(), thresholdProvider.get(), appMetricsTrackerProvider.get());
  }

  public static ExecutionTimeTracker executionTimeTracker(InitMonitoringModule instance,
      team.vk.cloud.core.arch.provider.Provider<RemoteParams> remoteParamsProvider,
      ThresholdProvider thresholdProvider,
      AppMetricsTracker appMetricsTracker) {
    // A null from createExecutionTimeTracker raises NullPointerException here rather than passing
    // into the graph.
    return Preconditions.checkNotNullFromProvides(instance.createExecutionTimeTracker(remoteParamsProvider, thresholdProvider, appMetricsTracker));
  }
}
