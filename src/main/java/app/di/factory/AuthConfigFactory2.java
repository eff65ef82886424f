/*
 * Builds a ZensaBex by pulling an AnalyticsSdk, a Resources wrapper and an InternalLogger from
 * three providers and passing them to AuthNetworkModule.provideZensaBex. The static provide method
 * does the work, and get only resolves the providers first, so code that already holds the raw
 * dependencies can call provide without a factory instance.
 */
package app.di.factory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.pelraro.android_utils.wrapper.Resources;
import ru.pelraro.util.log.InternalLogger;

import zensabex.AnalyticsSdk;
import zensabex.ZensaBex;

/**
 * Supplies the ZensaBex from provideZensaBex. The field named configProvider holds an
 * AnalyticsSdk provider, not a configuration.
 */
public final class AuthConfigFactory2 implements Factory<ZensaBex> {
  private final AuthNetworkModule module;

  private final Provider<AnalyticsSdk> configProvider;

  private final Provider<Resources> resourcesProvider;

  private final Provider<InternalLogger> loggerProvider;

  private AuthConfigFactory2(AuthNetworkModule module, Provider<AnalyticsSdk> configProvider,
      Provider<Resources> resourcesProvider, Provider<InternalLogger> loggerProvider) {
    this.module = module;
    this.configProvider = configProvider;
    this.resourcesProvider = resourcesProvider;
    this.loggerProvider = loggerProvider;
  }

  /**
   * create only stores the four references; no provider is asked for a value until get runs.
   */
  public static AuthConfigFactory2 create(AuthNetworkModule module,
      Provider<AnalyticsSdk> configProvider, Provider<Resources> resourcesProvider,
      Provider<InternalLogger> loggerProvider) {
    return new AuthConfigFactory2(module, configProvider, resourcesProvider, loggerProvider);
  }

  public static ZensaBex provide(AuthNetworkModule module, AnalyticsSdk config,
      Resources resources, InternalLogger logger) {
    // The module receives the analytics SDK, then resources, then the logger;
    // checkNotNullFromProvides rejects a null return with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.provideZensaBex(config, resources, logger));
  }

  @Override
  public ZensaBex get() {
    // All three dependencies are fetched on every call, so a new ZensaBex is produced each
    // time.
    return provide(module, configProvider.get(), resourcesProvider.get(), loggerProvider.get());
  }
}
