/*
 * Assembles Retrofit from a converter factory, an OkHttpClient, a UrlsResolver and an
 * InternalLogger by calling AuthNetworkModule.provideRetrofitWithResponseAdapterAlt. Its inputs
 * match the outputs of ConverterFactoryFactory, OkHttpClientFactory and OidcDiscoveryFactory, and
 * its Retrofit output is what the three API factories consume. get() resolves the four providers
 * in that order on every call, so a fresh Retrofit is requested from the module each time.
 */
package app.di.factory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import common.urls.UrlsResolver;

import okhttp3.OkHttpClient;

import retrofit2.Converter;
import retrofit2.Retrofit;

import ru.pelraro.util.log.InternalLogger;

public final class RetrofitFactory implements Factory<Retrofit> {
  private final AuthNetworkModule module;

  private final Provider<Converter.Factory> converterFactory;

  private final Provider<OkHttpClient> okHttpClient;

  /**
   * Holds the UrlsResolver binding; it reaches the module as the third argument without any
   * transformation.
   */
  private final Provider<UrlsResolver> callAdapterDependency;

  private final Provider<InternalLogger> logger;

  private RetrofitFactory(AuthNetworkModule module,
      Provider<Converter.Factory> converterFactory, Provider<OkHttpClient> okHttpClient,
      Provider<UrlsResolver> callAdapterDependency, Provider<InternalLogger> logger) {
    this.module = module;
    this.converterFactory = converterFactory;
    this.okHttpClient = okHttpClient;
    this.callAdapterDependency = callAdapterDependency;
    this.logger = logger;
  }

  @Override
  public Retrofit get() {
    return proxyProvideRetrofit(module, converterFactory.get(), okHttpClient.get(), callAdapterDependency.get(), logger.get());
  }

  public static RetrofitFactory create(AuthNetworkModule module,
      Provider<Converter.Factory> converterFactory, Provider<OkHttpClient> okHttpClient,
      Provider<UrlsResolver> callAdapterDependency, Provider<InternalLogger> logger) {
    return new RetrofitFactory(module, converterFactory, okHttpClient, callAdapterDependency, logger);
  }

  public static Retrofit proxyProvideRetrofit(AuthNetworkModule instance, Converter.Factory converterFactory,
      OkHttpClient okHttpClient, UrlsResolver callAdapterDependency, InternalLogger logger) {
    return Preconditions.checkNotNullFromProvides(instance.provideRetrofitWithResponseAdapterAlt(converterFactory, okHttpClient, callAdapterDependency, logger));
  }
}
