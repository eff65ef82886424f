/*
 * Builds a Retrofit instance through OkAuthModule.provideRetrofitNoRetry from a converter factory,
 * an OkHttpClient, an AccountConfig and an InternalLogger. create stores the four providers, and
 * get resolves them in that order on each call. The static provideRetrofit forwards them and
 * rejects a null.
 */
package ru.pelraro.authorizationsdk.di.modules.feature;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Converter;
import retrofit2.Retrofit;

import account.AccountConfig;

import ru.pelraro.util.log.InternalLogger;

public final class RetrofitFactory3 implements Factory<Retrofit> {
  private final OkAuthModule module;

  /**
   * Retrofit's Converter.Factory, which decides how request and response bodies are converted.
   */
  private final Provider<Converter.Factory> converterFactoryProvider;

  private final Provider<OkHttpClient> clientProvider;

  private final Provider<AccountConfig> configProvider;

  private final Provider<InternalLogger> loggerProvider;

  private RetrofitFactory3(OkAuthModule module,
      Provider<Converter.Factory> converterFactoryProvider,
      Provider<OkHttpClient> clientProvider, Provider<AccountConfig> configProvider,
      Provider<InternalLogger> loggerProvider) {
    this.module = module;
    this.converterFactoryProvider = converterFactoryProvider;
    this.clientProvider = clientProvider;
    this.configProvider = configProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public Retrofit get() {
    // The converter factory is resolved first and the logger last. Since nothing is cached here,
    // each get calls the module anew.
    return provideRetrofit(module, converterFactoryProvider.get(), clientProvider.get(), configProvider.get(), loggerProvider.get());
  }

  public static RetrofitFactory3 create(OkAuthModule module,
      Provider<Converter.Factory> converterFactoryProvider,
      Provider<OkHttpClient> clientProvider, Provider<AccountConfig> configProvider,
      Provider<InternalLogger> loggerProvider) {
    return new RetrofitFactory3(module, converterFactoryProvider, clientProvider, configProvider, loggerProvider);
  }

  public static Retrofit provideRetrofit(OkAuthModule instance,
      Converter.Factory converterFactory, OkHttpClient client, AccountConfig config,
      InternalLogger logger) {
    // A null from provideRetrofitNoRetry raises a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideRetrofitNoRetry(converterFactory, client, config, logger));
  }
}
