/*
 * Supplies a Retrofit to the Dagger graph by handing a converter factory, an OkHttpClient and an
 * AccountConfig to VkIdModule.provideVkIdRetrofit. The constructor is private, so instances come
 * from create, which stores the module and the three providers. get pulls one value from each
 * provider and passes them to the static proxy, which callers that already hold the values can
 * also use directly. Nothing is cached here, so each get call runs the module method again.
 */
package ru.pelraro.authorizationsdk.di.modules.feature;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Converter;
import retrofit2.Retrofit;

import config.AccountConfig;

public final class ApiRetrofitFactory implements Factory<Retrofit> {
  private final VkIdModule module;

  private final Provider<Converter.Factory> converterFactoryProvider;

  private final Provider<OkHttpClient> clientProvider;

  private final Provider<AccountConfig> configProvider;

  private ApiRetrofitFactory(VkIdModule module,
      Provider<Converter.Factory> converterFactoryProvider,
      Provider<OkHttpClient> clientProvider, Provider<AccountConfig> configProvider) {
    this.module = module;
    this.converterFactoryProvider = converterFactoryProvider;
    this.clientProvider = clientProvider;
    this.configProvider = configProvider;
  }

  @Override
  public Retrofit get() {
    // Java evaluates arguments left to right, so the converter factory provider is asked first,
    // then the client provider, then the config provider.
    return proxyProvideApiRetrofit(module, converterFactoryProvider.get(), clientProvider.get(), configProvider.get());
  }

  public static ApiRetrofitFactory create(VkIdModule module,
      Provider<Converter.Factory> converterFactoryProvider,
      Provider<OkHttpClient> clientProvider, Provider<AccountConfig> configProvider) {
    return new ApiRetrofitFactory(module, converterFactoryProvider, clientProvider, configProvider);
  }

  /**
   * Proxies {@link VkIdModule#provideVkIdRetrofit(Converter.Factory, OkHttpClient, AccountConfig)}.
   */
  public static Retrofit proxyProvideApiRetrofit(VkIdModule instance,
      Converter.Factory converterFactory, OkHttpClient client, AccountConfig config) {
    // A null from the module method becomes a NullPointerException here instead of reaching
    // whatever injects the Retrofit.
    return Preconditions.checkNotNullFromProvides(instance.provideVkIdRetrofit(converterFactory, client, config));
  }
}
