package ru.pelraro.cloud.di.module.api;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApiModule_ProvideJsonRetrofitFactory implements Factory<retrofit2.Retrofit> {
  private final ru.pelraro.cloud.di.module.api.ApiModule module;

  private final dagger.internal.Provider<okhttp3.OkHttpClient> okHttpClientProvider;

  private ApiModule_ProvideJsonRetrofitFactory(ru.pelraro.cloud.di.module.api.ApiModule module, dagger.internal.Provider<okhttp3.OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public retrofit2.Retrofit get() {
    return provideJsonRetrofit(module, okHttpClientProvider.get());
  }

  public static retrofit2.Retrofit provideJsonRetrofit(ru.pelraro.cloud.di.module.api.ApiModule instance, okhttp3.OkHttpClient okHttpClient) {
    return Preconditions.checkNotNullFromProvides(instance.provideJsonRetrofit(okHttpClient));
  }
}
