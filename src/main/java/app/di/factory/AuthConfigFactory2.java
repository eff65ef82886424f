package app.di.factory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.pelraro.android_utils.wrapper.Resources;
import ru.pelraro.util.log.InternalLogger;

import delegate.AnalyticsSdk;
import delegate.AuthDelegate;

/**
 * Supplies the AuthDelegate from provideZensaBex. The field named configProvider holds an
 * AnalyticsSdk provider, not a configuration.
 */
public final class AuthConfigFactory2 implements Factory<AuthDelegate> {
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

  public static AuthConfigFactory2 create(AuthNetworkModule module,
      Provider<AnalyticsSdk> configProvider, Provider<Resources> resourcesProvider,
      Provider<InternalLogger> loggerProvider) {
    return new AuthConfigFactory2(module, configProvider, resourcesProvider, loggerProvider);
  }

  public static AuthDelegate provide(AuthNetworkModule module, AnalyticsSdk config,
      Resources resources, InternalLogger logger) {
    // A null delegate from the module fails here with Dagger's provides-method null check.
    return Preconditions.checkNotNullFromProvides(module.provideZensaBex(config, resources, logger));
  }

  @Override
  public AuthDelegate get() {
    // All three dependencies are fetched on every call, so a new AuthDelegate is produced each
    // time.
    return provide(module, configProvider.get(), resourcesProvider.get(), loggerProvider.get());
  }
}
