/*
 * Assembles an OkHttpClient through AuthNetworkModule.provideFullOkHttpClient from a logger, an
 * existing OkHttpClient, an HttpLoggingInterceptor, a generic Interceptor and an
 * AuthRequestInterceptor. get resolves all five providers on every call, so the module builds from
 * whatever they hand out at that moment. OkHttpClientOrderedFactory takes the same five types but
 * calls a different module and puts the AuthRequestInterceptor before the generic Interceptor.
 */
package app.di.factory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import network.interceptor.AuthRequestInterceptor;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import ru.pelraro.util.log.InternalLogger;

public final class OkHttpClientFactory2 implements Factory<OkHttpClient> {
  private final AuthNetworkModule module;

  private final Provider<InternalLogger> loggerProvider;

  /**
   * The client supplied here is an input to the client being built; if this provider resolved to
   * this same factory, get would call itself without end.
   */
  private final Provider<OkHttpClient> clientProvider;

  /**
   * Named configProvider, but it supplies the HttpLoggingInterceptor.
   */
  private final Provider<HttpLoggingInterceptor> configProvider;

  private final Provider<Interceptor> interceptorProvider;

  private final Provider<AuthRequestInterceptor> requestInterceptorProvider;

  private OkHttpClientFactory2(AuthNetworkModule module,
      Provider<InternalLogger> loggerProvider, Provider<OkHttpClient> clientProvider,
      Provider<HttpLoggingInterceptor> configProvider, Provider<Interceptor> interceptorProvider,
      Provider<AuthRequestInterceptor> requestInterceptorProvider) {
    this.module = module;
    this.loggerProvider = loggerProvider;
    this.clientProvider = clientProvider;
    this.configProvider = configProvider;
    this.interceptorProvider = interceptorProvider;
    this.requestInterceptorProvider = requestInterceptorProvider;
  }

  public static OkHttpClientFactory2 create(AuthNetworkModule module,
      Provider<InternalLogger> loggerProvider, Provider<OkHttpClient> clientProvider,
      Provider<HttpLoggingInterceptor> configProvider, Provider<Interceptor> interceptorProvider,
      Provider<AuthRequestInterceptor> requestInterceptorProvider) {
    return new OkHttpClientFactory2(module, loggerProvider, clientProvider, configProvider, interceptorProvider, requestInterceptorProvider);
  }

  public static OkHttpClient provide(AuthNetworkModule module, InternalLogger logger, OkHttpClient client,
      HttpLoggingInterceptor config, Interceptor interceptor,
      AuthRequestInterceptor requestInterceptor) {
    // The arguments go in the order logger, client, logging interceptor, generic interceptor, auth
    // interceptor, matching provideFullOkHttpClient; a null client raises a NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.provideFullOkHttpClient(logger, client, config, interceptor, requestInterceptor));
  }

  @Override
  public OkHttpClient get() {
    return provide(module, loggerProvider.get(), clientProvider.get(), configProvider.get(), interceptorProvider.get(), requestInterceptorProvider.get());
  }
}
