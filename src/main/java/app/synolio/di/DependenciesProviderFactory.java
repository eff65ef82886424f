/*
 * Produces an app-level Provider<AppDependencies> by passing ten inputs to SynolioModule, so
 * AppDependencies itself is not built here. Most input types match the products of other factories
 * in this package: mount point and remote-params-accessor providers, the deeplink processor, quota
 * service, cache service, logger and log service providers, resources config and user status
 * provider. Its own product type is the inner type ApplicationDelegateFactory takes as its
 * dependency input.
 */
package app.synolio.di;

import app.config4.AppDependencies;
import app.config4.MountPointResolver;
import app.config4.RemoteParamsAccessor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.pelraro.cloud.di.module.synolio.SynolioModule;
import ru.pelraro.cloud.synolio.SynolioUserQuotaService;
import ru.pelraro.cloud.utils.Preferences;
import ru.pelraro.synolio.logger.SynolioLogger;
import ru.pelraro.synolio.services.log.LogService;

import team.vk.cloud.core.arch.provider.Provider;
import team.vk.cloud.synolio.api.CacheServiceProvider;
import team.vk.cloud.synolio.api.CustomDeeplinkProcessor;
import team.vk.cloud.synolio.api.dependencies.ResourcesConfigProvider;
import team.vk.cloud.synolio.user.SynolioUserStatusProvider;

/**
 * Two Provider types meet here: the imported one is the app's own deferred type, while
 * dagger.internal.Provider is spelled out for the injected fields.
 */
public final class DependenciesProviderFactory implements Factory<Provider<AppDependencies>> {
  private final SynolioModule module;

  /**
   * Fields typed dagger Provider<Provider<X>> hand the module an unresolved inner provider; five
   * fields do this: mount points, remote-params accessor, preferences, logger and log service.
   */
  private final dagger.internal.Provider<Provider<MountPointResolver>> mountPointsProvider;

  /**
   * Despite its name, this supplies a provider of RemoteParamsAccessor.
   */
  private final dagger.internal.Provider<Provider<RemoteParamsAccessor>> themeDependencyProvider;

  private final dagger.internal.Provider<Provider<Preferences>> preferencesProvider;

  /**
   * The other five fields, for the deeplink processor, quota service, cache service, resources
   * config and user status, are resolved to instances on each get().
   */
  private final dagger.internal.Provider<CustomDeeplinkProcessor> deeplinkProcessorProvider;

  private final dagger.internal.Provider<SynolioUserQuotaService> quotaServiceProvider;

  private final dagger.internal.Provider<CacheServiceProvider> cacheServiceProvider;

  private final dagger.internal.Provider<Provider<SynolioLogger>> loggerProvider;

  private final dagger.internal.Provider<Provider<LogService>> logServiceProvider;

  private final dagger.internal.Provider<ResourcesConfigProvider> configProvider;

  private final dagger.internal.Provider<SynolioUserStatusProvider> userStatusProvider;

  private DependenciesProviderFactory(SynolioModule module,
      dagger.internal.Provider<Provider<MountPointResolver>> mountPointsProvider,
      dagger.internal.Provider<Provider<RemoteParamsAccessor>> themeDependencyProvider,
      dagger.internal.Provider<Provider<Preferences>> preferencesProvider,
      dagger.internal.Provider<CustomDeeplinkProcessor> deeplinkProcessorProvider,
      dagger.internal.Provider<SynolioUserQuotaService> quotaServiceProvider,
      dagger.internal.Provider<CacheServiceProvider> cacheServiceProvider,
      dagger.internal.Provider<Provider<SynolioLogger>> loggerProvider,
      dagger.internal.Provider<Provider<LogService>> logServiceProvider,
      dagger.internal.Provider<ResourcesConfigProvider> configProvider,
      dagger.internal.Provider<SynolioUserStatusProvider> userStatusProvider) {
    this.module = module;
    this.mountPointsProvider = mountPointsProvider;
    this.themeDependencyProvider = themeDependencyProvider;
    this.preferencesProvider = preferencesProvider;
    this.deeplinkProcessorProvider = deeplinkProcessorProvider;
    this.quotaServiceProvider = quotaServiceProvider;
    this.cacheServiceProvider = cacheServiceProvider;
    this.loggerProvider = loggerProvider;
    this.logServiceProvider = logServiceProvider;
    this.configProvider = configProvider;
    this.userStatusProvider = userStatusProvider;
  }

  @Override
  public Provider<AppDependencies> get() {
    // All ten providers are resolved in field order before the module is called, so building any
    // instance-typed input, or an exception from it, happens during this call.
    return provideInstance(module, mountPointsProvider.get(), themeDependencyProvider.get(), preferencesProvider.get(), deeplinkProcessorProvider.get(), quotaServiceProvider.get(), cacheServiceProvider.get(), loggerProvider.get(), logServiceProvider.get(), configProvider.get(), userStatusProvider.get());
  }

  public static Provider<AppDependencies> provideInstance(SynolioModule module,
      Provider<MountPointResolver> mountPointsProvider,
      Provider<RemoteParamsAccessor> themeDependencyProvider,
      Provider<Preferences> preferencesProvider,
      CustomDeeplinkProcessor deeplinkProcessorProvider,
      SynolioUserQuotaService quotaServiceProvider, CacheServiceProvider cacheServiceProvider,
      Provider<SynolioLogger> loggerProvider, Provider<LogService> logServiceProvider,
      ResourcesConfigProvider configProvider, SynolioUserStatusProvider userStatusProvider) {
    // A null result from the module throws NullPointerException rather than being returned.
    return Preconditions.checkNotNullFromProvides(module.provideSynolioDependenciesProvider(mountPointsProvider, themeDependencyProvider, preferencesProvider, deeplinkProcessorProvider, quotaServiceProvider, cacheServiceProvider, loggerProvider, logServiceProvider, configProvider, userStatusProvider));
  }
}
