/*
 * Builds the Retrofit instance via AuthSdkBaseModule.provideAuthRetrofit from a converter factory,
 * an OkHttpClient and a UrlsResolver. get resolves the three providers in that order each time,
 * and provide applies the module call with a non-null check, so Retrofit is built on whichever
 * client the client provider yields.
 */
package app.di.factory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Converter;
import retrofit2.Retrofit;

import common.urls.UrlsResolver;

public final class RetrofitFactory2 implements Factory<Retrofit> {
  private final AuthSdkBaseModule module;

  private final Provider<Converter.Factory> converterFactoryProvider;

  private final Provider<OkHttpClient> clientProvider;

  /**
   * Named adapterProvider, but it supplies the UrlsResolver.
   */
  private final Provider<UrlsResolver> adapterProvider;

  private RetrofitFactory2(AuthSdkBaseModule module,
      Provider<Converter.Factory> converterFactoryProvider, Provider<OkHttpClient> clientProvider,
      Provider<UrlsResolver> adapterProvider) {
    this.module = module;
    this.converterFactoryProvider = converterFactoryProvider;
    this.clientProvider = clientProvider;
    this.adapterProvider = adapterProvider;
  }

  public static Retrofit provide(AuthSdkBaseModule module, Converter.Factory converterFactory,
      OkHttpClient client, UrlsResolver adapter) {
    // A null Retrofit from the module makes checkNotNullFromProvides throw a NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.provideAuthRetrofit(converterFactory, client, adapter));
  }

  @Override
  public Retrofit get() {
    return provide(module, converterFactoryProvider.get(), clientProvider.get(), adapterProvider.get());
  }
}
