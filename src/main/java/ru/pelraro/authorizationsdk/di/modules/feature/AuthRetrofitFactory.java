/*
 * Builds a Retrofit through PhoneAuthFeatureModule.createRetrofitWithLogging from a UrlsResolver,
 * a converter factory, an OkHttpClient and an InternalLogger. create stores the module with four
 * providers. get asks each provider for one value and hands the set to the static proxy, which
 * calls the module and rejects a null result. Nothing is memoized, so each get call asks all four
 * providers again and goes through the module once more. Callers that already hold the four values
 * can call the static proxy and skip the providers.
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

public final class AuthRetrofitFactory implements Factory<Retrofit> {
  private final PhoneAuthFeatureModule module;

  /**
   * Yields the UrlsResolver, which the module receives as its first argument.
   */
  private final Provider<UrlsResolver> configProvider;

  private final Provider<Converter.Factory> converterFactoryProvider;

  private final Provider<OkHttpClient> clientProvider;

  private final Provider<InternalLogger> loggerProvider;

  private AuthRetrofitFactory(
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
    // Arguments are read in the order resolver, converter factory, client, logger, which matches
    // the parameter order of createRetrofitWithLogging.
    return proxyProvideRetrofit(
        module,
        configProvider.get(),
        converterFactoryProvider.get(),
        clientProvider.get(),
        loggerProvider.get());
  }

  public static AuthRetrofitFactory create(
      PhoneAuthFeatureModule module,
      Provider<UrlsResolver> configProvider,
      Provider<Converter.Factory> converterFactoryProvider,
      Provider<OkHttpClient> clientProvider,
      Provider<InternalLogger> loggerProvider) {
    return new AuthRetrofitFactory(module, configProvider, converterFactoryProvider, clientProvider, loggerProvider);
  }

  /**
   * Proxies {@link PhoneAuthFeatureModule#createRetrofitWithLogging(UrlsResolver,
   * Converter.Factory, OkHttpClient, InternalLogger)}.
   */
  public static Retrofit proxyProvideRetrofit(
      PhoneAuthFeatureModule instance,
      UrlsResolver config,
      Converter.Factory converterFactory,
      OkHttpClient client,
      InternalLogger logger) {
    // Throws NullPointerException when the module method returns null, so consumers never see a
    // null Retrofit from this binding.
    return Preconditions.checkNotNullFromProvides(
        instance.createRetrofitWithLogging(config, converterFactory, client, logger));
  }
}
