/*
 * Builds a Retrofit through PhoneAuthFeatureModule.createPhoneRetrofit from a UrlsResolver, a
 * converter factory, an OkHttpClient and an InternalLogger. Its inputs and constructor shape match
 * AuthRetrofitFactory. The two differ only in the module method the proxy calls:
 * createPhoneRetrofit here, createRetrofitWithLogging there. get reads the four providers in
 * parameter order and passes the values to the static proxy, which rejects a null result with
 * NullPointerException.
 */
package ru.pelraro.authorizationsdk.di.modules.feature;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Converter;
import retrofit2.Retrofit;

import ru.pelraro.util.log.InternalLogger;

import common.urls.UrlsResolver;

public final class LoggingRetrofitFactory implements Factory<Retrofit> {
  private final PhoneAuthFeatureModule module;

  private final Provider<UrlsResolver> configProvider;

  private final Provider<Converter.Factory> converterFactoryProvider;

  private final Provider<OkHttpClient> clientProvider;

  private final Provider<InternalLogger> loggerProvider;

  private LoggingRetrofitFactory(
      PhoneAuthFeatureModule module,
      Provider<UrlsResolver> configProvider,
      Provider<Converter.Factory> converterFactoryProvider,
      Provider<OkHttpClient> clientProvider,
      Provider<InternalLogger> loggerProvider) {
    this.module = module;
    this.configProvider = configProvider;
    this.converterFactoryProvider = converterFactoryProvider;
    this.clientProvider = clientProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public Retrofit get() {
    // Each call repeats all four provider reads and the module call, because the factory holds no
    // result between calls.
    return proxyProvideLoggingRetrofit(
        module,
        configProvider.get(),
        converterFactoryProvider.get(),
        clientProvider.get(),
        loggerProvider.get());
  }

  public static LoggingRetrofitFactory create(
      PhoneAuthFeatureModule module,
      Provider<UrlsResolver> configProvider,
      Provider<Converter.Factory> converterFactoryProvider,
      Provider<OkHttpClient> clientProvider,
      Provider<InternalLogger> loggerProvider) {
    return new LoggingRetrofitFactory(
        module, configProvider, converterFactoryProvider, clientProvider, loggerProvider);
  }

  /**
   * Proxies {@link PhoneAuthFeatureModule#createPhoneRetrofit(UrlsResolver, Converter.Factory,
   * OkHttpClient, InternalLogger)}.
   */
  public static Retrofit proxyProvideLoggingRetrofit(
      PhoneAuthFeatureModule instance,
      UrlsResolver config,
      Converter.Factory converterFactory,
      OkHttpClient client,
      InternalLogger logger) {
    // A null from createPhoneRetrofit stops here as NullPointerException, so the binding yields
    // either a Retrofit or an exception.
    return Preconditions.checkNotNullFromProvides(
        instance.createPhoneRetrofit(config, converterFactory, client, logger));
  }
}
