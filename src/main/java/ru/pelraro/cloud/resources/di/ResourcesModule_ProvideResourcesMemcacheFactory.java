package ru.pelraro.cloud.resources.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ResourcesModule_ProvideResourcesMemcacheFactory implements Factory<ru.pelraro.cloud.resources.cache.ResourcesMemcache> {
  private final ru.pelraro.cloud.resources.di.ResourcesModule module;

  private final dagger.internal.Provider<ru.pelraro.cloud.resources.cache.ResourcesMemcacheImpl> resourcesMemcacheImplProvider;

  private ResourcesModule_ProvideResourcesMemcacheFactory(ru.pelraro.cloud.resources.di.ResourcesModule module, dagger.internal.Provider<ru.pelraro.cloud.resources.cache.ResourcesMemcacheImpl> resourcesMemcacheImplProvider) {
    this.module = module;
    this.resourcesMemcacheImplProvider = resourcesMemcacheImplProvider;
  }

  @Override
  public ru.pelraro.cloud.resources.cache.ResourcesMemcache get() {
    return provideResourcesMemcache(module, resourcesMemcacheImplProvider.get());
  }

  public static ru.pelraro.cloud.resources.cache.ResourcesMemcache provideResourcesMemcache(ru.pelraro.cloud.resources.di.ResourcesModule instance, ru.pelraro.cloud.resources.cache.ResourcesMemcacheImpl resourcesMemcacheImpl) {
    return Preconditions.checkNotNullFromProvides(instance.provideResourcesMemcache(resourcesMemcacheImpl));
  }
}
