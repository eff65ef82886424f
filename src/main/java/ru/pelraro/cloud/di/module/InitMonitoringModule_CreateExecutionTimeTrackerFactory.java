package ru.pelraro.cloud.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class InitMonitoringModule_CreateExecutionTimeTrackerFactory implements Factory<ru.pelraro.cloud.library.utils.init.ExecutionTimeTracker> {
  private final ru.pelraro.cloud.di.module.InitMonitoringModule module;

  private final dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> providerProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.library.utils.init.ThresholdProvider> thresholdProviderProvider;

  private final dagger.internal.Provider<ru.pelraro.appmetricstracker.api.AppMetricsTracker> appMetricsTrackerProvider;

  private InitMonitoringModule_CreateExecutionTimeTrackerFactory(ru.pelraro.cloud.di.module.InitMonitoringModule module, dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> providerProvider, dagger.internal.Provider<ru.pelraro.cloud.library.utils.init.ThresholdProvider> thresholdProviderProvider, dagger.internal.Provider<ru.pelraro.appmetricstracker.api.AppMetricsTracker> appMetricsTrackerProvider) {
    this.module = module;
    this.providerProvider = providerProvider;
    this.thresholdProviderProvider = thresholdProviderProvider;
    this.appMetricsTrackerProvider = appMetricsTrackerProvider;
  }

  @Override
  public ru.pelraro.cloud.library.utils.init.ExecutionTimeTracker get() {
    return createExecutionTimeTracker(module, providerProvider.get(), thresholdProviderProvider.get(), appMetricsTrackerProvider.get());
  }

  public static ru.pelraro.cloud.library.utils.init.ExecutionTimeTracker createExecutionTimeTracker(ru.pelraro.cloud.di.module.InitMonitoringModule instance, team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams> provider, ru.pelraro.cloud.library.utils.init.ThresholdProvider thresholdProvider, ru.pelraro.appmetricstracker.api.AppMetricsTracker appMetricsTracker) {
    return Preconditions.checkNotNullFromProvides(instance.createExecutionTimeTracker(provider, thresholdProvider, appMetricsTracker));
  }
}
