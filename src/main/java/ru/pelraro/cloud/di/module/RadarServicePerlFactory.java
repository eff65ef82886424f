/*
 * Creates a RadarServicePerl from a Retrofit via AnalyticServicesModule.provideRadarServicePerl.
 * The Retrofit is fetched fresh from its provider on each get(), and no instance is kept.
 */
package ru.pelraro.cloud.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import retrofit2.Retrofit;

import ru.pelraro.cloud.data.api.retrofit.radar.RadarServicePerl;

public final class RadarServicePerlFactory implements Factory<RadarServicePerl> {
  private final AnalyticServicesModule module;

  private final Provider<Retrofit> retrofitProvider;

  private RadarServicePerlFactory(AnalyticServicesModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public RadarServicePerl get() {
    return provideRadarServicePerl(module, retrofitProvider.get());
  }

  public static RadarServicePerl provideRadarServicePerl(AnalyticServicesModule instance,
      Retrofit retrofit) {
    // A null from the module throws instead of being returned.
    return Preconditions.checkNotNullFromProvides(instance.provideRadarServicePerl(retrofit));
  }
}
