/*
 * Produces the signup feature's OkHttpClient. It resolves five dependencies: a logger, a base
 * OkHttpClient, an HttpLoggingInterceptor, an AuthRequestInterceptor and a plain Interceptor. It
 * passes them to SignupFeatureModule.createSignupLoggingHttpClient. create() wires the providers
 * once, and each get() then resolves all five again and asks the module for a fresh client,
 * rejecting null.
 */
package ru.pelraro.authorizationsdk.di.modules.feature;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import network.interceptor.AuthRequestInterceptor;
import ru.pelraro.util.log.InternalLogger;

public final class LoggingHttpClientFactory implements Factory<OkHttpClient> {
  private final SignupFeatureModule module;

  private final Provider<InternalLogger> logger;

  /**
   * A base OkHttpClient used as input even though this factory also outputs an OkHttpClient; if
   * this provider resolved back to this factory, get() would recurse without end.
   */
  private final Provider<OkHttpClient> client;

  private final Provider<HttpLoggingInterceptor> loggingInterceptor;

  /**
   * Yields an AuthRequestInterceptor, a separate binding from the plain Interceptor below, and
   * goes to the module as the fourth argument, just before that Interceptor.
   */
  private final Provider<AuthRequestInterceptor> config;

  private final Provider<Interceptor> interceptor;

  private LoggingHttpClientFactory(SignupFeatureModule module, Provider<InternalLogger> logger,
      Provider<OkHttpClient> client, Provider<HttpLoggingInterceptor> loggingInterceptor,
      Provider<AuthRequestInterceptor> config, Provider<Interceptor> interceptor) {
    this.module = module;
    this.logger = logger;
    this.client = client;
    this.loggingInterceptor = loggingInterceptor;
    this.config = config;
    this.interceptor = interceptor;
  }

  @Override
  public OkHttpClient get() {
    // All five providers are called in argument order on every invocation; this class stores none
    // of the results.
    return provideLoggingHttpClient(module, logger.get(), client.get(), loggingInterceptor.get(), config.get(), interceptor.get());
  }

  public static LoggingHttpClientFactory create(SignupFeatureModule module,
      Provider<InternalLogger> logger, Provider<OkHttpClient> client,
      Provider<HttpLoggingInterceptor> loggingInterceptor,
      Provider<AuthRequestInterceptor> config, Provider<Interceptor> interceptor) {
    return new LoggingHttpClientFactory(module, logger, client, loggingInterceptor, config, interceptor);
  }

  public static OkHttpClient provideLoggingHttpClient(SignupFeatureModule module,
      InternalLogger logger, OkHttpClient client, HttpLoggingInterceptor loggingInterceptor,
      AuthRequestInterceptor config, Interceptor interceptor) {
    return Preconditions.checkNotNullFromProvides(module.createSignupLoggingHttpClient(logger, client, loggingInterceptor, config, interceptor));
  }
}
