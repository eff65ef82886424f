/*
 * Produces a plain OkHttp Interceptor from an InternalLogger and a RequestAnalytics, which get
 * resolves in that order and passes to the module. Because it is bound as the generic Interceptor
 * type, it matches the untyped interceptor input that both OkHttpClient factories take.
 */
package app.di.factory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.Interceptor;

import ru.pelraro.util.log.InternalLogger;

import net.torbeto.RequestAnalytics;

/**
 * Its provide method calls provideRetryInterceptor, despite the class name. The field named
 * configProvider holds a RequestAnalytics.
 */
public final class LoggingInterceptorFactory implements Factory<Interceptor> {
  private final AuthNetworkModule module;

  private final Provider<InternalLogger> loggerProvider;

  private final Provider<RequestAnalytics> configProvider;

  private LoggingInterceptorFactory(AuthNetworkModule module,
      Provider<InternalLogger> loggerProvider, Provider<RequestAnalytics> configProvider) {
    this.module = module;
    this.loggerProvider = loggerProvider;
    this.configProvider = configProvider;
  }

  public static LoggingInterceptorFactory create(AuthNetworkModule module,
      Provider<InternalLogger> loggerProvider, Provider<RequestAnalytics> configProvider) {
    return new LoggingInterceptorFactory(module, loggerProvider, configProvider);
  }

  public static Interceptor provide(AuthNetworkModule module, InternalLogger logger,
      RequestAnalytics config) {
    // The logger comes before the analytics object, matching the parameter order of
    // provideRetryInterceptor; a null result triggers a NullPointerException rather than being
    // injected.
    return Preconditions.checkNotNullFromProvides(module.provideRetryInterceptor(logger, config));
  }

  @Override
  public Interceptor get() {
    return provide(module, loggerProvider.get(), configProvider.get());
  }
}
