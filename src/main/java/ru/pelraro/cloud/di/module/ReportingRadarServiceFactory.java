/*
 * Creates the reporting-side RadarService from a Retrofit via
 * AnalyticServicesModule.provideReportingRadarService. It resolves the Retrofit on every get() and
 * keeps no instance of its own.
 */
package ru.pelraro.cloud.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import retrofit2.Retrofit;

import ru.pelraro.cloud.reporting.collectors.radars.RadarService;

/**
 * Dagger factory for the reporting RadarService; this type is distinct from
 * ru.pelraro.cloud.data.api.retrofit.radar.RadarService, which has the same simple name.
 */
public final class ReportingRadarServiceFactory implements Factory<RadarService> {
  private final AnalyticServicesModule module;

  private final Provider<Retrofit> retrofitProvider;

  private ReportingRadarServiceFactory(AnalyticServicesModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public RadarService get() {
    return provideReportingRadarService(module, retrofitProvider.get());
  }

  public static RadarService provideReportingRadarService(AnalyticServicesModule instance,
      Retrofit retrofit) {
    // The module method name carries "Reporting", which keeps it apart from provideRadarService.
    // The call throws if that method returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideReportingRadarService(retrofit));
  }
}
