package ru.pelraro.cloud.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AnalyticServicesModule_ProvideAnalyticRetrofitFactory implements Factory<retrofit2.Retrofit> {
  private final ru.pelraro.cloud.di.module.AnalyticServicesModule module;

  private final dagger.internal.Provider<okhttp3.OkHttpClient> okHttpClientProvider;

  private AnalyticServicesModule_ProvideAnalyticRetrofitFactory(ru.pelraro.cloud.di.module.AnalyticServicesModule module, dagger.internal.Provider<okhttp3.OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public retrofit2.Retrofit get() {
    return provideAnalyticRetrofit(module, okHttpClientProvider.get());
  }

  public static retrofit2.Retrofit provideAnalyticRetrofit(ru.pelraro.cloud.di.module.AnalyticServicesModule instance, okhttp3.OkHttpClient okHttpClient) {
    return Preconditions.checkNotNullFromProvides(instance.provideAnalyticRetrofit(okHttpClient));
  }
}
