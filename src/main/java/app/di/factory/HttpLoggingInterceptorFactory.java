/*
 * Creates the OkHttp HttpLoggingInterceptor through
 * AuthNetworkModule.provideHttpLoggingInterceptor, passing it the InternalLogger from its
 * provider. Both OkHttpClientFactory2 and OkHttpClientOrderedFactory take this interceptor type as
 * an input when assembling a client.
 */
package app.di.factory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.logging.HttpLoggingInterceptor;

import ru.pelraro.util.log.InternalLogger;

public final class HttpLoggingInterceptorFactory implements Factory<HttpLoggingInterceptor> {
  private final AuthNetworkModule module;

  private final Provider<InternalLogger> loggerProvider;

  private HttpLoggingInterceptorFactory(AuthNetworkModule module,
      Provider<InternalLogger> loggerProvider) {
    this.module = module;
    this.loggerProvider = loggerProvider;
  }

  public static HttpLoggingInterceptorFactory create(AuthNetworkModule module,
      Provider<InternalLogger> loggerProvider) {
    return new HttpLoggingInterceptorFactory(module, loggerProvider);
  }

  public static HttpLoggingInterceptor provide(AuthNetworkModule module, InternalLogger logger) {
    // The module decides how the logger is used; this method adds only the null check, which
    // throws a NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.provideHttpLoggingInterceptor(logger));
  }

  @Override
  public HttpLoggingInterceptor get() {
    return provide(module, loggerProvider.get());
  }
}
