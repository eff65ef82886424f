package ru.pelraro.cloud.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AnalyticServicesModule_ProvideRadarServicePerlFactory implements Factory<ru.pelraro.cloud.data.api.retrofit.radar.RadarServicePerl> {
  private final ru.pelraro.cloud.di.module.AnalyticServicesModule module;

  private final dagger.internal.Provider<retrofit2.Retrofit> retrofitProvider;

  private AnalyticServicesModule_ProvideRadarServicePerlFactory(ru.pelraro.cloud.di.module.AnalyticServicesModule module, dagger.internal.Provider<retrofit2.Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ru.pelraro.cloud.data.api.retrofit.radar.RadarServicePerl get() {
    return provideRadarServicePerl(module, retrofitProvider.get());
  }

  public static ru.pelraro.cloud.data.api.retrofit.radar.RadarServicePerl provideRadarServicePerl(ru.pelraro.cloud.di.module.AnalyticServicesModule instance, retrofit2.Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.provideRadarServicePerl(retrofit));
  }
}
