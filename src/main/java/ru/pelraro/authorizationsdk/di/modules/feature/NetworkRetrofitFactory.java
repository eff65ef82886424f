/*
 * Provides a Retrofit from OkAuthModule's provideRetrofit, built from a converter factory, an
 * OkHttpClient, an AccountConfig and an InternalLogger. Each get() resolves the four providers in
 * that order. It routes the values through the static provideNetworkRetrofit, which throws if the
 * module returns null. RetrofitAuthFactory builds a Retrofit from the same four types through
 * GoogleModule, but takes them in a different order.
 */
package ru.pelraro.authorizationsdk.di.modules.feature;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Converter;
import retrofit2.Retrofit;

import accountconfig.AccountConfig;

import ru.pelraro.util.log.InternalLogger;

public final class NetworkRetrofitFactory implements Factory<Retrofit> {
  private final OkAuthModule module;

  private final Provider<Converter.Factory> converterProvider;

  private final Provider<OkHttpClient> clientProvider;

  /**
   * Holds the AccountConfig provider; its value reaches provideRetrofit as the accountConfig
   * argument.
   */
  private final Provider<AccountConfig> interceptorProvider;

  private final Provider<InternalLogger> loggerProvider;

  private NetworkRetrofitFactory(OkAuthModule module,
      Provider<Converter.Factory> converterProvider, Provider<OkHttpClient> clientProvider,
      Provider<AccountConfig> interceptorProvider, Provider<InternalLogger> loggerProvider) {
    this.module = module;
    this.converterProvider = converterProvider;
    this.clientProvider = clientProvider;
    this.interceptorProvider = interceptorProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public Retrofit get() {
    // The argument order here matches provideRetrofit's parameter list, not RetrofitAuthFactory's.
    // Every parameter has a distinct type, so a reordering mistake fails to compile rather than
    // passing the wrong value.
    return provideNetworkRetrofit(module, converterProvider.get(), clientProvider.get(), interceptorProvider.get(), loggerProvider.get());
  }

  public static NetworkRetrofitFactory create(OkAuthModule module,
      Provider<Converter.Factory> converterProvider, Provider<OkHttpClient> clientProvider,
      Provider<AccountConfig> interceptorProvider, Provider<InternalLogger> loggerProvider) {
    return new NetworkRetrofitFactory(module, converterProvider, clientProvider, interceptorProvider, loggerProvider);
  }

  public static Retrofit provideNetworkRetrofit(OkAuthModule instance,
      Converter.Factory converter, OkHttpClient client, AccountConfig accountConfig,
      InternalLogger logger) {
    return Preconditions.checkNotNullFromProvides(instance.provideRetrofit(converter, client, accountConfig, logger));
  }
}
