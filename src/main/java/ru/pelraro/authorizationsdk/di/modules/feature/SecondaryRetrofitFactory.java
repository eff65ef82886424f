/*
 * Builds a Retrofit through VkIdModule.provideWhiteVkIdRetrofit from a converter factory, an
 * OkHttpClient and an AccountConfig. Its fields, constructor and get mirror ApiRetrofitFactory.
 * The one difference is that the proxy calls provideWhiteVkIdRetrofit instead of
 * provideVkIdRetrofit, so which Retrofit a consumer gets depends on which factory the component
 * binds to it. get reads converter factory, client and config in that order, and the proxy rejects
 * a null result with NullPointerException.
 */
package ru.pelraro.authorizationsdk.di.modules.feature;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Converter;
import retrofit2.Retrofit;

import config.AccountConfig;

public final class SecondaryRetrofitFactory implements Factory<Retrofit> {
  private final VkIdModule module;

  private final Provider<Converter.Factory> converterFactoryProvider;

  private final Provider<OkHttpClient> clientProvider;

  private final Provider<AccountConfig> configProvider;

  private SecondaryRetrofitFactory(VkIdModule module,
      Provider<Converter.Factory> converterFactoryProvider,
      Provider<OkHttpClient> clientProvider, Provider<AccountConfig> configProvider) {
    this.module = module;
    this.converterFactoryProvider = converterFactoryProvider;
    this.clientProvider = clientProvider;
    this.configProvider = configProvider;
  }

  @Override
  public Retrofit get() {
    // Nothing is memoized, so each call reads all three providers and runs the module method
    // again.
    return proxyProvideSecondaryRetrofit(module, converterFactoryProvider.get(), clientProvider.get(), configProvider.get());
  }

  public static SecondaryRetrofitFactory create(VkIdModule module,
      Provider<Converter.Factory> converterFactoryProvider,
      Provider<OkHttpClient> clientProvider, Provider<AccountConfig> configProvider) {
    return new SecondaryRetrofitFactory(module, converterFactoryProvider, clientProvider, configProvider);
  }

  /**
   * Proxies {@link VkIdModule#provideWhiteVkIdRetrofit(Converter.Factory, OkHttpClient, AccountConfig)}.
   */
  public static Retrofit proxyProvideSecondaryRetrofit(VkIdModule instance,
      Converter.Factory converterFactory, OkHttpClient client, AccountConfig config) {
    return Preconditions.checkNotNullFromProvides(instance.provideWhiteVkIdRetrofit(converterFactory, client, config));
  }
}
