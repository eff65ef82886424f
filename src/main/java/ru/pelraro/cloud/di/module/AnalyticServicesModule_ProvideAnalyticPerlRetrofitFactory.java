package ru.pelraro.cloud.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AnalyticServicesModule_ProvideAnalyticPerlRetrofitFactory implements Factory<retrofit2.Retrofit> {
  private final ru.pelraro.cloud.di.module.AnalyticServicesModule module;

  private final dagger.internal.Provider<okhttp3.OkHttpClient> okHttpClientProvider;

  private AnalyticServicesModule_ProvideAnalyticPerlRetrofitFactory(ru.pelraro.cloud.di.module.AnalyticServicesModule module, dagger.internal.Provider<okhttp3.OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public retrofit2.Retrofit get() {
    return provideAnalyticPerlRetrofit(module, okHttpClientProvider.get());
  }

  public static retrofit2.Retrofit provideAnalyticPerlRetrofit(ru.pelraro.cloud.di.module.AnalyticServicesModule instance, okhttp3.OkHttpClient okHttpClient) {
    return Preconditions.checkNotNullFromProvides(instance.provideAnalyticPerlRetrofit(okHttpClient));
  }
}
