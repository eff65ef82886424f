package ru.pelraro.cloud.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AnalyticServicesModule_ProvideReportingRadarServiceFactory implements Factory<ru.pelraro.cloud.reporting.collectors.radars.RadarService> {
  private final ru.pelraro.cloud.di.module.AnalyticServicesModule module;

  private final dagger.internal.Provider<retrofit2.Retrofit> retrofitProvider;

  private AnalyticServicesModule_ProvideReportingRadarServiceFactory(ru.pelraro.cloud.di.module.AnalyticServicesModule module, dagger.internal.Provider<retrofit2.Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ru.pelraro.cloud.reporting.collectors.radars.RadarService get() {
    return provideReportingRadarService(module, retrofitProvider.get());
  }

  public static ru.pelraro.cloud.reporting.collectors.radars.RadarService provideReportingRadarService(ru.pelraro.cloud.di.module.AnalyticServicesModule instance, retrofit2.Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.provideReportingRadarService(retrofit));
  }
}
