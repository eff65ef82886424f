/*
 * Provides a Retrofit from GoogleModule's provideCloudRetrofit, built from an AccountConfig, a
 * converter factory, an OkHttpClient and an InternalLogger. get() resolves the providers in that
 * order. It routes the values through the static provideAuthRetrofit, which throws if the module
 * returns null. Each get() asks the module again, and nothing is kept in this class.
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

public final class RetrofitAuthFactory implements Factory<Retrofit> {
  private final GoogleModule module;

  /**
   * Holds the AccountConfig provider; its value is passed on as the accountConfig argument.
   */
  private final Provider<AccountConfig> interceptorProvider;

  private final Provider<Converter.Factory> converterProvider;

  private final Provider<OkHttpClient> clientProvider;

  private final Provider<InternalLogger> loggerProvider;

  private RetrofitAuthFactory(GoogleModule module,
      Provider<AccountConfig> interceptorProvider,
      Provider<Converter.Factory> converterProvider, Provider<OkHttpClient> clientProvider,
      Provider<InternalLogger> loggerProvider) {
    this.module = module;
    this.interceptorProvider = interceptorProvider;
    this.converterProvider = converterProvider;
    this.clientProvider = clientProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public Retrofit get() {
    return provideAuthRetrofit(module, interceptorProvider.get(), converterProvider.get(), clientProvider.get(), loggerProvider.get());
  }

  public static RetrofitAuthFactory create(GoogleModule module,
      Provider<AccountConfig> interceptorProvider,
      Provider<Converter.Factory> converterProvider, Provider<OkHttpClient> clientProvider,
      Provider<InternalLogger> loggerProvider) {
    return new RetrofitAuthFactory(module, interceptorProvider, converterProvider, clientProvider, loggerProvider);
  }

  public static Retrofit provideAuthRetrofit(GoogleModule instance,
      AccountConfig accountConfig, Converter.Factory converter, OkHttpClient client,
      InternalLogger logger) {
    // The wrapper and module method names differ: provideAuthRetrofit calls provideCloudRetrofit.
    // A null return throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideCloudRetrofit(accountConfig, converter, client, logger));
  }
}
