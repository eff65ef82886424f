/*
 * Builds a Retrofit through PhoneAuthFeatureModule.createRetrofit from a UrlsResolver, a converter
 * factory and an OkHttpClient. It takes the same inputs as AuthRetrofitFactory and
 * LoggingRetrofitFactory except the InternalLogger, and calls a different module method. get reads
 * the three providers in parameter order and passes the values to the static proxy, which throws
 * NullPointerException on a null result. Nothing is cached between get calls.
 */
package ru.pelraro.authorizationsdk.di.modules.feature;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Converter;
import retrofit2.Retrofit;

import common.urls.UrlsResolver;

public final class RetrofitWithoutLoggerFactory implements Factory<Retrofit> {
  private final PhoneAuthFeatureModule module;

  private final Provider<UrlsResolver> configProvider;

  private final Provider<Converter.Factory> converterFactoryProvider;

  private final Provider<OkHttpClient> clientProvider;

  private RetrofitWithoutLoggerFactory(
      PhoneAuthFeatureModule module,
      Provider<UrlsResolver> configProvider,
      Provider<Converter.Factory> converterFactoryProvider,
      Provider<OkHttpClient> clientProvider) {
    this.module = module;
    this.configProvider = configProvider;
    this.converterFactoryProvider = converterFactoryProvider;
    this.clientProvider = clientProvider;
  }

  @Override
  public Retrofit get() {
    // Arguments are read as resolver, converter factory, client, which matches createRetrofit's
    // parameter order.
    return proxyProvideRetrofitWithoutLogger(
        module, configProvider.get(), converterFactoryProvider.get(), clientProvider.get());
  }

  public static RetrofitWithoutLoggerFactory create(
      PhoneAuthFeatureModule module,
      Provider<UrlsResolver> configProvider,
      Provider<Converter.Factory> converterFactoryProvider,
      Provider<OkHttpClient> clientProvider) {
    return new RetrofitWithoutLoggerFactory(module, configProvider, converterFactoryProvider, clientProvider);
  }

  /**
   * Proxies {@link PhoneAuthFeatureModule#createRetrofit(UrlsResolver, Converter.Factory,
   * OkHttpClient)}.
   */
  public static Retrofit proxyProvideRetrofitWithoutLogger(
      PhoneAuthFeatureModule instance,
      UrlsResolver config,
      Converter.Factory converterFactory,
      OkHttpClient client) {
    // Only a non-null Retrofit leaves this method; a null from the module raises
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(
        instance.createRetrofit(config, converterFactory, client));
  }
}
