package ru.pelraro.cloud.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AnalyticServicesModule_ProvideRadarServiceFactory implements Factory<ru.pelraro.cloud.data.api.retrofit.radar.RadarService> {
  private final ru.pelraro.cloud.di.module.AnalyticServicesModule module;

  private final dagger.internal.Provider<retrofit2.Retrofit> retrofitProvider;

  private AnalyticServicesModule_ProvideRadarServiceFactory(ru.pelraro.cloud.di.module.AnalyticServicesModule module, dagger.internal.Provider<retrofit2.Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ru.pelraro.cloud.data.api.retrofit.radar.RadarService get() {
    return provideRadarService(module, retrofitProvider.get());
  }

  public static ru.pelraro.cloud.data.api.retrofit.radar.RadarService provideRadarService(ru.pelraro.cloud.di.module.AnalyticServicesModule instance, retrofit2.Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.provideRadarService(retrofit));
  }
}
