/*
 * Creates the data-layer RadarService from a Retrofit through
 * AnalyticServicesModule.provideRadarService, resolving the Retrofit again on every get().
 */
package ru.pelraro.cloud.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import retrofit2.Retrofit;

import ru.pelraro.cloud.data.api.retrofit.radar.RadarService;

public final class RadarServiceFactory implements Factory<RadarService> {
  private final AnalyticServicesModule module;

  private final Provider<Retrofit> retrofitProvider;

  private RadarServiceFactory(AnalyticServicesModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public RadarService get() {
    return provideRadarService(module, retrofitProvider.get());
  }

  public static RadarService provideRadarService(AnalyticServicesModule instance, Retrofit retrofit) {
    // A null result from the module throws here.
    return Preconditions.checkNotNullFromProvides(instance.provideRadarService(retrofit));
  }
}
