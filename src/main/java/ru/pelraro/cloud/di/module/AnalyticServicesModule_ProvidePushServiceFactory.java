package ru.pelraro.cloud.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AnalyticServicesModule_ProvidePushServiceFactory implements Factory<ru.pelraro.cloud.pushes.analytics.PushService> {
  private final ru.pelraro.cloud.di.module.AnalyticServicesModule module;

  private final dagger.internal.Provider<retrofit2.Retrofit> retrofitProvider;

  private AnalyticServicesModule_ProvidePushServiceFactory(ru.pelraro.cloud.di.module.AnalyticServicesModule module, dagger.internal.Provider<retrofit2.Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ru.pelraro.cloud.pushes.analytics.PushService get() {
    return providePushService(module, retrofitProvider.get());
  }

  public static ru.pelraro.cloud.pushes.analytics.PushService providePushService(ru.pelraro.cloud.di.module.AnalyticServicesModule instance, retrofit2.Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.providePushService(retrofit));
  }
}
