/*
 * Builds the Retrofit instance that AnalyticServicesModule.provideAnalyticPerlRetrofit returns.
 * Each get() resolves a new OkHttpClient from its provider and passes it in. Nothing is cached
 * here.
 */
package ru.pelraro.cloud.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class AnalyticPerlRetrofitFactory implements Factory<Retrofit> {
  private final AnalyticServicesModule module;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private AnalyticPerlRetrofitFactory(AnalyticServicesModule module,
      Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public Retrofit get() {
    return provideAnalyticPerlRetrofit(module, okHttpClientProvider.get());
  }

  public static Retrofit provideAnalyticPerlRetrofit(AnalyticServicesModule instance,
      OkHttpClient okHttpClient) {
    // If the module method returns null, checkNotNullFromProvides throws at this point, so
    // consumers never receive a null Retrofit.
    return Preconditions.checkNotNullFromProvides(instance.provideAnalyticPerlRetrofit(okHttpClient));
  }
}
