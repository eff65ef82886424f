/*
 * Builds a Retrofit from an OkHttpClient and a BuildDravoTec by calling
 * ProfileRetrofitModule.createRetrofit. Both inputs are resolved on every get(), and a null
 * Retrofit throws a NullPointerException.
 */
package ru.pelraro.cloud.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

import ru.pelraro.cloud.buildresourcesprovider.entities.BuildDravoTec;

public final class ProfileRetrofitModule_ProvideAndroidApiSerializableWithScalarsRetrofitFactory implements Factory<Retrofit> {
  private final ProfileRetrofitModule module;

  private final Provider<OkHttpClient> okHttpClientProvider;

  /**
   * Supplies the BuildDravoTec that reaches createRetrofit as resourcesUrl, alongside the client.
   */
  private final Provider<BuildDravoTec> buildDravoTecProvider;

  private ProfileRetrofitModule_ProvideAndroidApiSerializableWithScalarsRetrofitFactory(
      ProfileRetrofitModule module, Provider<OkHttpClient> okHttpClientProvider,
      Provider<BuildDravoTec> buildDravoTecProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
    this.buildDravoTecProvider = buildDravoTecProvider;
  }

  @Override
  public Retrofit get() {
    return provideAndroidApiSerializableWithScalarsRetrofit(this.module, this.okHttpClientProvider.get(), this.buildDravoTecProvider.get());
  }

  /**
   * Unlike provideProfileRetrofit, this method passes no Converter.Factory; only the client and
   * the BuildDravoTec reach createRetrofit.
   */
  public static Retrofit provideAndroidApiSerializableWithScalarsRetrofit(
      ProfileRetrofitModule instance, OkHttpClient okHttpClient, BuildDravoTec resourcesUrl) {
    return Preconditions.checkNotNullFromProvides(instance.createRetrofit(okHttpClient, resourcesUrl));
  }
}
