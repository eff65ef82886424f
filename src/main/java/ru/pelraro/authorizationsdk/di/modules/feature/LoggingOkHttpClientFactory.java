/*
 * Supplies an OkHttpClient to Dagger from CaptchaFeatureModule.createCaptchaHttpClient, which
 * receives an InternalLogger, an existing OkHttpClient, an HttpLoggingInterceptor and an
 * AuthRequestInterceptor. It has the same shape as InterceptingOkHttpClientFactory, but it uses a
 * different module and takes an AuthRequestInterceptor in place of a plain Interceptor. get
 * resolves the four providers on each call and forwards the values through the static
 * proxyProvide.
 */
package ru.pelraro.authorizationsdk.di.modules.feature;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import network.interceptor.AuthRequestInterceptor;
import ru.pelraro.util.log.InternalLogger;

public final class LoggingOkHttpClientFactory implements Factory<OkHttpClient> {
  private final CaptchaFeatureModule module;

  private final Provider<InternalLogger> loggerProvider;

  /**
   * Supplies the input OkHttpClient that createCaptchaHttpClient receives second; what get returns
   * is the client that method produces.
   */
  private final Provider<OkHttpClient> clientProvider;

  private final Provider<HttpLoggingInterceptor> loggingInterceptorProvider;

  /**
   * Supplies the AuthRequestInterceptor passed last to createCaptchaHttpClient.
   */
  private final Provider<AuthRequestInterceptor> configProvider;

  private LoggingOkHttpClientFactory(CaptchaFeatureModule module,
      Provider<InternalLogger> loggerProvider, Provider<OkHttpClient> clientProvider,
      Provider<HttpLoggingInterceptor> loggingInterceptorProvider,
      Provider<AuthRequestInterceptor> configProvider) {
    this.module = module;
    this.loggerProvider = loggerProvider;
    this.clientProvider = clientProvider;
    this.loggingInterceptorProvider = loggingInterceptorProvider;
    this.configProvider = configProvider;
  }

  @Override
  public OkHttpClient get() {
    // Providers are queried left to right, and createCaptchaHttpClient is invoked anew on each
    // call; this factory keeps no client.
    return proxyProvide(module, loggerProvider.get(), clientProvider.get(), loggingInterceptorProvider.get(), configProvider.get());
  }

  public static LoggingOkHttpClientFactory create(CaptchaFeatureModule module,
      Provider<InternalLogger> loggerProvider, Provider<OkHttpClient> clientProvider,
      Provider<HttpLoggingInterceptor> loggingInterceptorProvider,
      Provider<AuthRequestInterceptor> configProvider) {
    return new LoggingOkHttpClientFactory(module, loggerProvider, clientProvider, loggingInterceptorProvider, configProvider);
  }

  public static OkHttpClient proxyProvide(CaptchaFeatureModule instance, InternalLogger logger,
      OkHttpClient client, HttpLoggingInterceptor loggingInterceptor,
      AuthRequestInterceptor config) {
    // checkNotNullFromProvides turns a null result into a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.createCaptchaHttpClient(logger, client, loggingInterceptor, config));
  }
}
