/*
 * Builds a SwaAuthService from an OkHttpClient, a Converter.Factory and a BuildDravoTec by calling
 * SwaAuthModule.provideSwaAuthService. Each get() resolves the three inputs in that order. The
 * static helper turns a null result into a NullPointerException.
 */
package ru.pelraro.cloud.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Converter;

import ru.pelraro.cloud.buildresourcesprovider.entities.BuildDravoTec;
import ru.pelraro.cloud.data.api.retrofit.SwaAuthService;

public final class SwaAuthModule_ProvideSwaAuthServiceFactory implements Factory<SwaAuthService> {
  private final SwaAuthModule module;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<Converter.Factory> response2ObjectConverterProvider;

  /**
   * Passed to the module under the parameter name resourcesUrl.
   */
  private final Provider<BuildDravoTec> buildDravoTecProvider;

  private SwaAuthModule_ProvideSwaAuthServiceFactory(SwaAuthModule module,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<Converter.Factory> response2ObjectConverterProvider,
      Provider<BuildDravoTec> buildDravoTecProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
    this.response2ObjectConverterProvider = response2ObjectConverterProvider;
    this.buildDravoTecProvider = buildDravoTecProvider;
  }

  @Override
  public SwaAuthService get() {
    return provideSwaAuthService(this.module, this.okHttpClientProvider.get(), this.response2ObjectConverterProvider.get(), this.buildDravoTecProvider.get());
  }

  /**
   * Argument order here is client, converter, BuildDravoTec. This differs from
   * ProfileRetrofitModule's createRemoteConfigRetrofit, which takes the converter first, so keep
   * each call matched to its own module method.
   */
  public static SwaAuthService provideSwaAuthService(SwaAuthModule instance,
      OkHttpClient okHttpClient, Converter.Factory response2ObjectConverter,
      BuildDravoTec resourcesUrl) {
    return Preconditions.checkNotNullFromProvides(instance.provideSwaAuthService(okHttpClient, response2ObjectConverter, resourcesUrl));
  }
}
