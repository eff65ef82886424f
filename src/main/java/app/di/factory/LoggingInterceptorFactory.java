package app.di.factory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.Interceptor;

import ru.pelraro.util.log.InternalLogger;

import analytics.AnalyticsTracker;

/**
 * Its provide method calls provideRetryInterceptor, despite the class name. The field named
 * configProvider holds an AnalyticsTracker.
 */
public final class LoggingInterceptorFactory implements Factory<Interceptor> {
  private final AuthNetworkModule module;

  private final Provider<InternalLogger> loggerProvider;

  private final Provider<AnalyticsTracker> configProvider;

  private LoggingInterceptorFactory(AuthNetworkModule module,
      Provider<InternalLogger> loggerProvider, Provider<AnalyticsTracker> configProvider) {
    this.module = module;
    this.loggerProvider = loggerProvider;
    this.configProvider = configProvider;
  }

  public static LoggingInterceptorFactory create(AuthNetworkModule module,
      Provider<InternalLogger> loggerProvider, Provider<AnalyticsTracker> configProvider) {
    return new LoggingInterceptorFactory(module, loggerProvider, configProvider);
  }

  /**
   * Arguments go to provideRetryInterceptor in the order logger, then tracker.
   */
  public static Interceptor provide(AuthNetworkModule module, InternalLogger logger,
      AnalyticsTracker config) {
    // A null interceptor throws here.
    return Preconditions.checkNotNullFromProvides(module.provideRetryInterceptor(logger, config));
  }

  @Override
  public Interceptor get() {
    // Both providers are resolved on every call.
    return provide(module, loggerProvider.get(), configProvider.get());
  }
}
