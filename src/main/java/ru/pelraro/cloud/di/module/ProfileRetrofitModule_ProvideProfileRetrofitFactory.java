/*
 * Builds a Retrofit from a Converter.Factory, an OkHttpClient and a BuildDravoTec by calling
 * ProfileRetrofitModule.createRemoteConfigRetrofit. get() resolves the three inputs in that order
 * on every call. The static helper throws a NullPointerException if the module returns null.
 */
package ru.pelraro.cloud.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Converter;
import retrofit2.Retrofit;

import ru.pelraro.cloud.buildresourcesprovider.entities.BuildDravoTec;

public final class ProfileRetrofitModule_ProvideProfileRetrofitFactory implements Factory<Retrofit> {
  private final ProfileRetrofitModule module;

  /**
   * This Converter.Factory is passed to createRemoteConfigRetrofit as its first argument; the
   * module's other Retrofit factory passes none.
   */
  private final Provider<Converter.Factory> response2ObjectConverterProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<BuildDravoTec> buildDravoTecProvider;

  private ProfileRetrofitModule_ProvideProfileRetrofitFactory(ProfileRetrofitModule module,
      Provider<Converter.Factory> response2ObjectConverterProvider,
      Provider<OkHttpClient> okHttpClientProvider, Provider<BuildDravoTec> buildDravoTecProvider) {
    this.module = module;
    this.response2ObjectConverterProvider = response2ObjectConverterProvider;
    this.okHttpClientProvider = okHttpClientProvider;
    this.buildDravoTecProvider = buildDravoTecProvider;
  }

  @Override
  public Retrofit get() {
    return provideProfileRetrofit(this.module, this.response2ObjectConverterProvider.get(), this.okHttpClientProvider.get(), this.buildDravoTecProvider.get());
  }

  /**
   * The public name says profile Retrofit, but the module method is createRemoteConfigRetrofit.
   * The argument order (converter, client, BuildDravoTec) must match that method.
   */
  public static Retrofit provideProfileRetrofit(ProfileRetrofitModule instance,
      Converter.Factory response2ObjectConverter, OkHttpClient okHttpClient,
      BuildDravoTec resourcesUrl) {
    return Preconditions.checkNotNullFromProvides(instance.createRemoteConfigRetrofit(response2ObjectConverter, okHttpClient, resourcesUrl));
  }
}
