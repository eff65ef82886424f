package ru.pelraro.cloud.resources.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ResourcesModule_ProvideCacheResourcesProviderFactory implements Factory<ru.pelraro.cloud.resources.cache.CacheResourcesProvider> {
  private final ru.pelraro.cloud.resources.di.ResourcesModule module;

  private final dagger.internal.Provider<ru.pelraro.cloud.resources.cache.ResourcesMemcacheImpl> resourcesMemcacheImplProvider;

  private ResourcesModule_ProvideCacheResourcesProviderFactory(ru.pelraro.cloud.resources.di.ResourcesModule module, dagger.internal.Provider<ru.pelraro.cloud.resources.cache.ResourcesMemcacheImpl> resourcesMemcacheImplProvider) {
    this.module = module;
    this.resourcesMemcacheImplProvider = resourcesMemcacheImplProvider;
  }

  @Override
  public ru.pelraro.cloud.resources.cache.CacheResourcesProvider get() {
    return provideCacheResourcesProvider(module, resourcesMemcacheImplProvider.get());
  }

  public static ru.pelraro.cloud.resources.cache.CacheResourcesProvider provideCacheResourcesProvider(ru.pelraro.cloud.resources.di.ResourcesModule instance, ru.pelraro.cloud.resources.cache.ResourcesMemcacheImpl resourcesMemcacheImpl) {
    return Preconditions.checkNotNullFromProvides(instance.provideCacheResourcesProvider(resourcesMemcacheImpl));
  }
}
