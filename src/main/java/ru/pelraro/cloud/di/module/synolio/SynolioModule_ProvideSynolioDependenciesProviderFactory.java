package ru.pelraro.cloud.di.module.synolio;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SynolioModule_ProvideSynolioDependenciesProviderFactory implements Factory<team.vk.cloud.core.arch.provider.Provider<app.config4.AppDependencies>> {
  private final ru.pelraro.cloud.di.module.synolio.SynolioModule module;

  private final dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<app.config4.MountPointResolver>> providerProvider;

  private final dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<app.config4.RemoteParamsAccessor>> provider1Provider;

  private final dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.utils.Preferences>> provider2Provider;

  private final dagger.internal.Provider<team.vk.cloud.synolio.api.CustomDeeplinkProcessor> customDeeplinkProcessorProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.synolio.SynolioUserQuotaService> synolioUserQuotaServiceProvider;

  private final dagger.internal.Provider<team.vk.cloud.synolio.api.CacheServiceProvider> cacheServiceProviderProvider;

  private final dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.synolio.logger.SynolioLogger>> provider6Provider;

  private final dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.synolio.services.log.LogService>> provider7Provider;

  private final dagger.internal.Provider<team.vk.cloud.synolio.api.dependencies.ResourcesConfigProvider> resourcesConfigProviderProvider;

  private final dagger.internal.Provider<team.vk.cloud.synolio.user.SynolioUserStatusProvider> synolioUserStatusProviderProvider;

  private SynolioModule_ProvideSynolioDependenciesProviderFactory(ru.pelraro.cloud.di.module.synolio.SynolioModule module, dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<app.config4.MountPointResolver>> providerProvider, dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<app.config4.RemoteParamsAccessor>> provider1Provider, dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.utils.Preferences>> provider2Provider, dagger.internal.Provider<team.vk.cloud.synolio.api.CustomDeeplinkProcessor> customDeeplinkProcessorProvider, dagger.internal.Provider<ru.pelraro.cloud.synolio.SynolioUserQuotaService> synolioUserQuotaServiceProvider, dagger.internal.Provider<team.vk.cloud.synolio.api.CacheServiceProvider> cacheServiceProviderProvider, dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.synolio.logger.SynolioLogger>> provider6Provider, dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.synolio.services.log.LogService>> provider7Provider, dagger.internal.Provider<team.vk.cloud.synolio.api.dependencies.ResourcesConfigProvider> resourcesConfigProviderProvider, dagger.internal.Provider<team.vk.cloud.synolio.user.SynolioUserStatusProvider> synolioUserStatusProviderProvider) {
    this.module = module;
    this.providerProvider = providerProvider;
    this.provider1Provider = provider1Provider;
    this.provider2Provider = provider2Provider;
    this.customDeeplinkProcessorProvider = customDeeplinkProcessorProvider;
    this.synolioUserQuotaServiceProvider = synolioUserQuotaServiceProvider;
    this.cacheServiceProviderProvider = cacheServiceProviderProvider;
    this.provider6Provider = provider6Provider;
    this.provider7Provider = provider7Provider;
    this.resourcesConfigProviderProvider = resourcesConfigProviderProvider;
    this.synolioUserStatusProviderProvider = synolioUserStatusProviderProvider;
  }

  @Override
  public team.vk.cloud.core.arch.provider.Provider<app.config4.AppDependencies> get() {
    return provideSynolioDependenciesProvider(module, providerProvider.get(), provider1Provider.get(), provider2Provider.get(), customDeeplinkProcessorProvider.get(), synolioUserQuotaServiceProvider.get(), cacheServiceProviderProvider.get(), provider6Provider.get(), provider7Provider.get(), resourcesConfigProviderProvider.get(), synolioUserStatusProviderProvider.get());
  }

  public static team.vk.cloud.core.arch.provider.Provider<app.config4.AppDependencies> provideSynolioDependenciesProvider(ru.pelraro.cloud.di.module.synolio.SynolioModule instance, team.vk.cloud.core.arch.provider.Provider<app.config4.MountPointResolver> provider, team.vk.cloud.core.arch.provider.Provider<app.config4.RemoteParamsAccessor> provider1, team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.utils.Preferences> provider2, team.vk.cloud.synolio.api.CustomDeeplinkProcessor customDeeplinkProcessor, ru.pelraro.cloud.synolio.SynolioUserQuotaService synolioUserQuotaService, team.vk.cloud.synolio.api.CacheServiceProvider cacheServiceProvider, team.vk.cloud.core.arch.provider.Provider<ru.pelraro.synolio.logger.SynolioLogger> provider6, team.vk.cloud.core.arch.provider.Provider<ru.pelraro.synolio.services.log.LogService> provider7, team.vk.cloud.synolio.api.dependencies.ResourcesConfigProvider resourcesConfigProvider, team.vk.cloud.synolio.user.SynolioUserStatusProvider synolioUserStatusProvider) {
    return Preconditions.checkNotNullFromProvides(instance.provideSynolioDependenciesProvider(provider, provider1, provider2, customDeeplinkProcessor, synolioUserQuotaService, cacheServiceProvider, provider6, provider7, resourcesConfigProvider, synolioUserStatusProvider));
  }
}
