/*
 * Builds a Retrofit through AnalyticServicesModule.provideAnalyticRetrofit, from an OkHttpClient
 * resolved on each get(). It has the same shape as AnalyticPerlRetrofitFactory and differs only in
 * the module method it calls.
 */
package ru.pelraro.cloud.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class AnalyticRetrofitFactory implements Factory<Retrofit> {
  private final AnalyticServicesModule module;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private AnalyticRetrofitFactory(AnalyticServicesModule module,
      Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public Retrofit get() {
    return provideAnalyticRetrofit(module, okHttpClientProvider.get());
  }

  public static Retrofit provideAnalyticRetrofit(AnalyticServicesModule instance,
      OkHttpClient okHttpClient) {
    // A null from the module method throws here instead of reaching the caller.
    return Preconditions.checkNotNullFromProvides(instance.provideAnalyticRetrofit(okHttpClient));
  }
}
