/*
 * Builds an OkHttpClient through AuthSdkBaseModule.provideAuthOkHttpClient from a logger, an
 * existing OkHttpClient, an HttpLoggingInterceptor, an AuthRequestInterceptor and a generic
 * Interceptor. It takes the same inputs as OkHttpClientFactory2 but keeps the auth interceptor
 * ahead of the generic one in its fields, constructor, create, provide and get. No client is
 * cached, so each get call asks the module again.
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

public final class OkHttpClientOrderedFactory implements Factory<OkHttpClient> {
  private final AuthSdkBaseModule module;

  private final Provider<InternalLogger> loggerProvider;

  /**
   * The client supplied here is an input to the one being built; if it resolved to this factory
   * itself, get would recurse without end.
   */
  private final Provider<OkHttpClient> clientProvider;

  /**
   * Named configProvider, but it supplies the HttpLoggingInterceptor.
   */
  private final Provider<HttpLoggingInterceptor> configProvider;

  private final Provider<AuthRequestInterceptor> requestInterceptorProvider;

  private final Provider<Interceptor> interceptorProvider;

  private OkHttpClientOrderedFactory(AuthSdkBaseModule module,
      Provider<InternalLogger> loggerProvider, Provider<OkHttpClient> clientProvider,
      Provider<HttpLoggingInterceptor> configProvider,
      Provider<AuthRequestInterceptor> requestInterceptorProvider,
      Provider<Interceptor> interceptorProvider) {
    this.module = module;
    this.loggerProvider = loggerProvider;
    this.clientProvider = clientProvider;
    this.configProvider = configProvider;
    this.requestInterceptorProvider = requestInterceptorProvider;
    this.interceptorProvider = interceptorProvider;
  }

  public static OkHttpClientOrderedFactory create(AuthSdkBaseModule module,
      Provider<InternalLogger> loggerProvider, Provider<OkHttpClient> clientProvider,
      Provider<HttpLoggingInterceptor> configProvider,
      Provider<AuthRequestInterceptor> requestInterceptorProvider,
      Provider<Interceptor> interceptorProvider) {
    return new OkHttpClientOrderedFactory(module, loggerProvider, clientProvider, configProvider, requestInterceptorProvider, interceptorProvider);
  }

  public static OkHttpClient provide(AuthSdkBaseModule module, InternalLogger logger,
      OkHttpClient client, HttpLoggingInterceptor config,
      AuthRequestInterceptor requestInterceptor, Interceptor interceptor) {
    // provideAuthOkHttpClient receives the auth interceptor fourth and the generic interceptor
    // fifth; a null client raises a NullPointerException from the precondition.
    return Preconditions.checkNotNullFromProvides(module.provideAuthOkHttpClient(logger, client, config, requestInterceptor, interceptor));
  }

  @Override
  public OkHttpClient get() {
    // Providers are resolved left to right, so the auth interceptor is fetched before the generic
    // interceptor, the reverse of OkHttpClientFactory2.
    return provide(module, loggerProvider.get(), clientProvider.get(), configProvider.get(), requestInterceptorProvider.get(), interceptorProvider.get());
  }
}
