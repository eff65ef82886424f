package ru.pelraro.cloud.resources.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ResourcesModule_ProvideCloudResourceWrapperFactory implements Factory<ru.pelraro.cloud.resources.CloudResourceWrapper> {
  private final ru.pelraro.cloud.resources.di.ResourcesModule module;

  private final dagger.internal.Provider<android.content.Context> contextProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.resources.replacer.ResourcesReplacer> resourcesReplacerProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.resources.analytics.ResourcesAnalytics> resourcesAnalyticsProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.resources.cache.initializer.JsonResourcesParser> jsonResourcesParserProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.resources.cache.CacheResourcesProvider> cacheResourcesProviderProvider;

  private final dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> providerProvider;

  private final dagger.internal.Provider<kotlinx.coroutines.CoroutineScope> coroutineScopeProvider;

  private ResourcesModule_ProvideCloudResourceWrapperFactory(ru.pelraro.cloud.resources.di.ResourcesModule module, dagger.internal.Provider<android.content.Context> contextProvider, dagger.internal.Provider<ru.pelraro.cloud.resources.replacer.ResourcesReplacer> resourcesReplacerProvider, dagger.internal.Provider<ru.pelraro.cloud.resources.analytics.ResourcesAnalytics> resourcesAnalyticsProvider, dagger.internal.Provider<ru.pelraro.cloud.resources.cache.initializer.JsonResourcesParser> jsonResourcesParserProvider, dagger.internal.Provider<ru.pelraro.cloud.resources.cache.CacheResourcesProvider> cacheResourcesProviderProvider, dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> providerProvider, dagger.internal.Provider<kotlinx.coroutines.CoroutineScope> coroutineScopeProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.resourcesReplacerProvider = resourcesReplacerProvider;
    this.resourcesAnalyticsProvider = resourcesAnalyticsProvider;
    this.jsonResourcesParserProvider = jsonResourcesParserProvider;
    this.cacheResourcesProviderProvider = cacheResourcesProviderProvider;
    this.providerProvider = providerProvider;
    this.coroutineScopeProvider = coroutineScopeProvider;
  }

  @Override
  public ru.pelraro.cloud.resources.CloudResourceWrapper get() {
    return provideCloudResourceWrapper(module, contextProvider.get(), resourcesReplacerProvider.get(), resourcesAnalyticsProvider.get(), jsonResourcesParserProvider.get(), cacheResourcesProviderProvider.get(), providerProvider.get(), coroutineScopeProvider.get());
  }

  public static ru.pelraro.cloud.resources.CloudResourceWrapper provideCloudResourceWrapper(ru.pelraro.cloud.resources.di.ResourcesModule instance, android.content.Context context, ru.pelraro.cloud.resources.replacer.ResourcesReplacer resourcesReplacer, ru.pelraro.cloud.resources.analytics.ResourcesAnalytics resourcesAnalytics, ru.pelraro.cloud.resources.cache.initializer.JsonResourcesParser jsonResourcesParser, ru.pelraro.cloud.resources.cache.CacheResourcesProvider cacheResourcesProvider, team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams> provider, kotlinx.coroutines.CoroutineScope coroutineScope) {
    return Preconditions.checkNotNullFromProvides(instance.provideCloudResourceWrapper(context, resourcesReplacer, resourcesAnalytics, jsonResourcesParser, cacheResourcesProvider, provider, coroutineScope));
  }
}
