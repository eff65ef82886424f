/*
 * Supplies a Retrofit from ForceVkIdModule.provideRetrofit, which combines a Converter.Factory, an
 * OkHttpClient, an AccountConfig and an InternalLogger. create stores one provider for each. get()
 * resolves them in order and passes them on, and a null Retrofit from the module raises
 * NullPointerException. The same module type also builds the ForceVkIdRepository of
 * ForceVkIdUseCaseFactory.
 */
package ru.pelraro.authorizationsdk.di.modules.feature;

import accountconfig.AccountConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Converter;
import retrofit2.Retrofit;

import ru.pelraro.util.log.InternalLogger;

public final class RetrofitFactory2 implements Factory<Retrofit> {
  private final ForceVkIdModule module;

  private final Provider<Converter.Factory> converterFactoryProvider;

  private final Provider<OkHttpClient> httpClientProvider;

  /**
   * Supplies an AccountConfig, which is a separate type from the ConfigStore and SdkConfig used by
   * other factories in this package.
   */
  private final Provider<AccountConfig> configProvider;

  private final Provider<InternalLogger> loggerProvider;

  private RetrofitFactory2(ForceVkIdModule module,
      Provider<Converter.Factory> converterFactoryProvider,
      Provider<OkHttpClient> httpClientProvider, Provider<AccountConfig> configProvider,
      Provider<InternalLogger> loggerProvider) {
    this.module = module;
    this.converterFactoryProvider = converterFactoryProvider;
    this.httpClientProvider = httpClientProvider;
    this.configProvider = configProvider;
    this.loggerProvider = loggerProvider;
  }

  public static RetrofitFactory2 create(ForceVkIdModule module,
      Provider<Converter.Factory> converterFactoryProvider,
      Provider<OkHttpClient> httpClientProvider, Provider<AccountConfig> configProvider,
      Provider<InternalLogger> loggerProvider) {
    return new RetrofitFactory2(module, converterFactoryProvider, httpClientProvider, configProvider,
        loggerProvider);
  }

  public static Retrofit provideRetrofit(ForceVkIdModule module,
      Converter.Factory converterFactory, OkHttpClient httpClient, AccountConfig config,
      InternalLogger logger) {
    // Rejects a null Retrofit with NullPointerException instead of returning it.
    return Preconditions.checkNotNullFromProvides(
        module.provideRetrofit(converterFactory, httpClient, config, logger));
  }

  @Override
  public Retrofit get() {
    // Each call asks the module again, so separate calls can produce separate Retrofit instances
    // unless the module or scoping reuses one.
    return provideRetrofit(module, converterFactoryProvider.get(), httpClientProvider.get(),
        configProvider.get(), loggerProvider.get());
  }
}
