package ru.pelraro.cloud.di.module.sessionmetrics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppMetricsTrackerModule_ProvideAppMetricsLoggerFactory implements Factory<ru.pelraro.cloud.di.module.sessionmetrics.AppMetricsLogger> {
  private final ru.pelraro.cloud.di.module.sessionmetrics.AppMetricsTrackerModule module;

  private AppMetricsTrackerModule_ProvideAppMetricsLoggerFactory(ru.pelraro.cloud.di.module.sessionmetrics.AppMetricsTrackerModule module) {
    this.module = module;
  }

  @Override
  public ru.pelraro.cloud.di.module.sessionmetrics.AppMetricsLogger get() {
    return provideAppMetricsLogger(module);
  }

  public static ru.pelraro.cloud.di.module.sessionmetrics.AppMetricsLogger provideAppMetricsLogger(ru.pelraro.cloud.di.module.sessionmetrics.AppMetricsTrackerModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideAppMetricsLogger());
  }
}
